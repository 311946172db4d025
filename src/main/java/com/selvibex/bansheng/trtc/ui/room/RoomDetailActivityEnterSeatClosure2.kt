package com.selvibex.bansheng.trtc.ui.room

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

/**
 * After leaving the current seat, stops the background music and takes the seat at seatIndex.
 */
internal class RoomDetailActivityEnterSeatClosure2(private val outer: RoomDetailActivity, private val seatIndex: Int): TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String) {
        // Stop music
        outer.mTRTCVoiceRoom?.audioEffectManager?.stopPlayMusic(MyApplication.getInstance()?.playingBgm?.id?.toInt() ?: 0)
        outer.dialogMusic = null
        Log.e("orange","1205 leaveSeat...${code}...${msg}")
        LogUtils.eTag(outer.TAG, "leaveSeat...${code}...${msg}")
        // is_allowed_enter_seat is set back to true on every path: after enterSeat answers on
        // success, or at once on failure.
        if(code == 0){
            // Left successfully, now take the requested seat
            outer.mTRTCVoiceRoom?.enterSeat(seatIndex, object : TRTCVoiceRoomCallback.ActionCallback {
                override fun onCallback(code: Int, msg: String) {
                    outer.is_allowed_enter_seat = true
                    LogUtils.eTag(outer.TAG, "enterSeat...${code}...${msg}")
                }
            })
        } else outer.is_allowed_enter_seat = true
    }
}
