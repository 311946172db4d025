/*
 * Handles the result of the custom room message sent by closure 11. It logs the result and, only
 * when code is 0, resets the room's charm display.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

class OnReceiveEvent11SendCallback(private val outer: RoomDetailActivityOnReceiveEventClosure11) :
    TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        LogUtils.eTag(
            outer.activity.TAG,
            "sendRoomTetMsg..." + code + "..." + msg
        )
        // On success, every view in tv_hots is set to show "0" and the stored userCharm list is
        // emptied, so the screen and the stored data match.
        if (code == 0) {

            outer.activity.tv_hots?.apply {
                for (item in this) {
                    item.text = "0"
                }
            }
            outer.activity.joinPartyBean?.userCharm?.clear()
        }
    }

}
