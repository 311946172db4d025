/*
 * Builds the text messages sent over the room socket for login, logout and room-info requests.
 * Each method puts a type and the app's token at the top level and the request fields under data.
 * It then Base64-encodes the JSON text and appends a literal **** suffix.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.blankj.utilcode.util.EncodeUtils
import com.selvibex.bansheng.MyApplication
import org.json.JSONException
import org.json.JSONObject

class SocketUtils {
    //登录
    fun getloginData(): String {
        // Message shape is {"type":..., "token":..., "data":{"user_id":...}}, with the user id
        // read from the app's current user at call time.
        val jsonObject = JSONObject()
        val dataObject = JSONObject()
        try {
            jsonObject.put("type", "logined")
            jsonObject.put("token", MyApplication.getInstance().token)
            dataObject.put("user_id", MyApplication.getInstance().user_2.userinfo.id)
            jsonObject.put("data", dataObject)

            val jsonString = jsonObject.toString()
            // The JSON is Base64-encoded from its UTF-8 bytes, then decoded and encoded again,
            // which gives back the same Base64 text.
            var base64 = EncodeUtils.base64Encode2String(jsonString.toByteArray())
            var base642 = EncodeUtils.base64Decode(base64)
            base64 = EncodeUtils.base64Encode2String(base642)
            var strBuilder = StringBuilder()
            strBuilder.append(base64)
            strBuilder.append("****")
            return strBuilder.toString()

        } catch (e: JSONException) {
            // On a JSONException the caller gets an empty string instead of an exception, so an
            // empty string is the failure signal.
            e.printStackTrace()
            return ""
        }
    }
//退出登录
    fun getlogoutData(): String {
        val jsonObject = JSONObject()
        val dataObject = JSONObject()
        try {
            // Same layout as the login message; only the type value differs.
            jsonObject.put("type", "loginout")
            jsonObject.put("token", MyApplication.getInstance().token)
            dataObject.put("user_id", MyApplication.getInstance().user_2.userinfo.id)
            jsonObject.put("data", dataObject)

            val jsonString = jsonObject.toString()
            var base64 = EncodeUtils.base64Encode2String(jsonString.toByteArray())
            var base642 = EncodeUtils.base64Decode(base64)
            base64 = EncodeUtils.base64Encode2String(base642)
            var strBuilder = StringBuilder()
            strBuilder.append(base64)
            strBuilder.append("****")
            return strBuilder.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }


    fun getRoomInfo(part_id: String): String {
        val jsonObject = JSONObject()
        val dataObject = JSONObject()
        try {
            jsonObject.put("type", "getRoomInfo")
            jsonObject.put("token", MyApplication.getInstance().token)
            // Unlike the other two messages, data carries the party id under party_id and holds no
            // user id.
            dataObject.put("party_id", part_id)
            jsonObject.put("data", dataObject)

            val jsonString = jsonObject.toString()
            var base64 = EncodeUtils.base64Encode2String(jsonString.toByteArray())
            var base642 = EncodeUtils.base64Decode(base64)
            base64 = EncodeUtils.base64Encode2String(base642)
            var strBuilder = StringBuilder()
            strBuilder.append(base64)
            strBuilder.append("****")
            return strBuilder.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

}
