/*
 * Provides one shared ActionCallback instance that ignores both the result code and the message.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

/**
 * no operation callback
 */
internal object RoomDetailActivityGetUserInfoClosure1x2x2x1: TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
    }
}
