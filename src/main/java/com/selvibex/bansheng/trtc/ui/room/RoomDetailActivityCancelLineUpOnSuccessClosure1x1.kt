/*
 * Action callback that ignores every result code and message it receives.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

object RoomDetailActivityCancelLineUpOnSuccessClosure1x1 : TRTCVoiceRoomCallback.ActionCallback {
        override fun onCallback(code: Int, msg: String?) {

        }
    }
