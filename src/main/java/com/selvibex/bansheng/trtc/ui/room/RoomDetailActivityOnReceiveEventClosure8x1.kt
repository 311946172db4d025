/*
 * Logs the code and message returned for a text message sent from closure 8, under the activity's
 * tag. Nothing else is done with the result.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

class RoomDetailActivityOnReceiveEventClosure8x1(private val outer: RoomDetailActivityOnReceiveEventClosure8) :
    TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        LogUtils.eTag(
            outer.activity.TAG,
            "sendRoomTextMsg..." + code + "..." + msg
        )
    }

}
