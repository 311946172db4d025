/*
 * Whatever code the room action reports, this waits 500 ms on the calling thread's looper. It then
 * re-enters the room with the new intent through NewIntentRunnable.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Intent
import android.os.Handler

import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

//切换房间
class RoomDetailActivityOnNewIntentClosure(val activity: RoomDetailActivity, val intent: Intent?) :
    TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        Handler().postDelayed(NewIntentRunnable(this@RoomDetailActivityOnNewIntentClosure), 500)
    }

}
