/*
 * A single stateless ActionCallback that discards the code and message it is called with.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

// Meaningless callback
internal object RoomDetailActivityGetUserInfoClosure1x2x3: TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
    }
}
