/*
 * On construction, builds a JSON login message with a type, the app token and a data object
 * holding the current user id. It then stores that message in str as Base64 text with four
 * asterisks appended.
 */
package com.selvibex.bansheng.trtc.ui.room;

import com.blankj.utilcode.util.EncodeUtils;
import com.selvibex.bansheng.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSendData {
    protected String str;

    public TestSendData() {
        str = "";
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            json.put("type", "logined");
            json.put("token", MyApplication.getInstance().getToken());
            data.put("user_id", MyApplication.getInstance().getUser_2().getUserinfo().getId());
            json.put("data", data);
            str = json.toString();

            // Encoding, decoding and encoding again gives the same text as a single Base64 encode
            // of the JSON.
            str = EncodeUtils.base64Encode2String(EncodeUtils.base64Decode(EncodeUtils.base64Encode(str)));
            str += "****";
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
