/*
 * Base message record for room traffic, made of an int type chosen from the TYPE_ constants, a
 * string content and a send status. The message delegates compare an item's type with these
 * constants to pick their rows, for example 1 against TYPE_NORMAL and 12 against TYPE_NORMAL_FACE.
 * A new message kind therefore needs a value distinct from all the others.
 */
package com.selvibex.bansheng.trtc.ui.room.bean;

public class BaseEntity {

    /**
     * The codes are not contiguous (1 to 4, 8 to 12, 22, 23, 31, 61 to 64, 71 to 73, 81, 82 and
     * 91), so code must compare against the named constants rather than ranges.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_NORMAL_FACE = 12;//文字房间内表情
    public static final int TYPE_ROOM_INFO = 2;
    public static final int TYPE_ROOM_GIFT = 3;
    public static final int TYPE_ROOM_ENTER_ROOM = 4;
    public static final int TYPE_ROOM_CHEST_GIFT = 31;//宝箱礼物
    public static final int TYPE_ROOM_REFRESH_CHARM = 8;
    public static final int TYPE_ROOM_GONGGAO = 9;
    public static final int TYPE_ROOM_NAMING = 10;
    public static final int TYPE_ROOM_SEAT_EMOJI = 11;//座位动画
    public static final int TYPE_ROOM_INFO2 = 22;
    public static final int TYPE_ROOM_INFO3 = 23;
    public static final int TYPE_ROOM_BIG_GIFT = 71;
    public static final int TYPE_ROOM_BIG_GIFT_ALL = 72;
    public static final int TYPE_ROOM_BIG_EGG = 73;
    public static final int TYPE_ROOM_CLEAR_HOT = 81;
    public static final int TYPE_ROOM_CLEAR_HOT_BY_USER_ID = 82;
    public static final int TYPE_ROOM_TICK_FROM_SERVICE = 91;

    public static final int TYPE_ROOM_MANAGE_SET1 = 61;
    public static final int TYPE_ROOM_MANAGE_SET2 = 62;
    public static final int TYPE_ROOM_MANAGE_SET3 = 63;
    public static final int TYPE_ROOM_MANAGE_SET4 = 64;

    /**
     * type reads 0 until setType is called, and 0 matches none of the constants. status also
     * starts at 0.
     */
    private int type;
    private String content;
    private int status;//0=发送正常 1=发送失败

    public BaseEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
