package com.selvibex.bansheng.trtc.model.impl.room.impl;

import com.alibaba.fastjson.JSON;
import com.selvibex.bansheng.trtc.model.impl.base.TXRoomInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** How the room's settings (TXRoomInfo) are kept in its IM group's custom info: one field, its JSON. */
public class IMProtocol {
    public static final String KEY_ROOM_INFO = "room_info";

    /** The custom info that holds [info] (for ModifyGroupInfoParam.customInfo). */
    public static Map<String, byte[]> getRoomInfoJsonStr2(TXRoomInfo info) {
        Map<String, byte[]> custom = new HashMap<>();
        custom.put(KEY_ROOM_INFO, JSON.toJSONString(info).getBytes(StandardCharsets.UTF_8));
        return custom;
    }

    /** The settings kept in a group's custom info, or null when it holds none. */
    public static TXRoomInfo getRoomInfoFromCustomInfo(Map<String, byte[]> custom) {
        byte[] json = custom == null ? null : custom.get(KEY_ROOM_INFO);
        return json == null ? null : JSON.parseObject(new String(json, StandardCharsets.UTF_8), TXRoomInfo.class);
    }
}
