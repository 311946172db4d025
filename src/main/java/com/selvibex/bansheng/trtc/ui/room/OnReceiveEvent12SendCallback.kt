/*
 * Handles the result of the custom room message sent by closure 12. It logs the result and, when
 * code is 0, zeroes one user's charm and passes the bean back to joinParty.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

class OnReceiveEvent12SendCallback(private val outer: RoomDetailActivityOnReceiveEventClosure12) :
    TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        LogUtils.eTag(
            outer.activity.TAG,
            "sendRoomTetMsg..." + code + "..." + msg
        )
        if (code == 0) {
            outer.activity.joinPartyBean?.apply {
                userCharm?.apply {
                    for (item in this) {
                        // The user id to reset is the content of the entity that closure 12 holds;
                        // this throws if the reference holds null.
                        if (item.user_id == outer.entity.get()!!.content) {
                            item.charm = "0"
                        }
                    }
                }
            }
            // joinParty runs on every success, even when no user_id matched and nothing changed.
            outer.activity.joinParty(outer.activity.joinPartyBean)
        }
    }

}
