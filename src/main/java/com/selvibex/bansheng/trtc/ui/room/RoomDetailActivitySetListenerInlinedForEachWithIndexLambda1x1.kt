/*
 * Seat-click handler that ignores the index it receives and leaves the current seat; once
 * leaveSeat reports back, whatever the code, it stops background music and clears the music dialog
 * reference.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

class RoomDetailActivitySetListenerInlinedForEachWithIndexLambda1x1(private val activity: RoomDetailActivity):(Int?)->Unit{ override fun invoke(index: Int?) {
    activity.mTRTCVoiceRoom?.leaveSeat(object : TRTCVoiceRoomCallback.ActionCallback {
        override fun onCallback(code: Int, msg: String?) {
            activity.mTRTCVoiceRoom?.audioEffectManager?.stopPlayMusic(
                MyApplication.getInstance()?.playingBgm?.id?.toInt()?:0)
            activity.dialogMusic=null
            LogUtils.eTag(activity.TAG, "leaveSeat...$code...$msg")
        }
    })
}
}
