/*
 * Shared callback for leaving the room. It only logs the returned code and message.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.util.Log
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

internal object RoomDetailActivityExitRoomClosure: TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        Log.e("orange", "[mTRTCVoiceRoom.exitRoom]  $code  $msg")
    }
}
