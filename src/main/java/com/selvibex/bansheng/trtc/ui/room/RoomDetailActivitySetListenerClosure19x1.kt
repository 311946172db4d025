/*
 * Moves a user, given by id, onto the first open seat and then cancels that user's place in the
 * line-up. A user who is already seated is kicked from their current seat first. Each step runs
 * only from the success callback of the step before it, so a failure at any step stops the chain
 * before the line-up is changed.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

class RoomDetailActivitySetListenerClosure19x1(val listener: RoomDetailActivitySetListenerClosure19):(String, Int?) -> Unit {
    override fun invoke(p1: String, p2: Int?) {
        // A seat qualifies only if it is neither used nor closed. For example, with seat 0 used,
        // seat 1 closed and seat 2 free, seat 2 is chosen. The target is chosen before any kick,
        // so the seat the user leaves is never a candidate.
        val index = listener.activity.mVoiceRoomSeatEntityList?.firstOrNull { !it.isUsed && !it.isClose }
        if (index == null) {
            ToastUtils.showShort( "暂无空麦位")
        } else {
            // The second Int argument is never read in this method.
            if (listener.activity.mTRTCVoiceRoom?.isOnSeat(p1) == true) {
                listener.activity.mTRTCVoiceRoom?.kickSeat(
                    listener.activity.mTRTCVoiceRoom?.getSeatIndex(p1) ?: 0,
                    object : TRTCVoiceRoomCallback.ActionCallback {
                        override fun onCallback(code: Int, msg: String?) {
                            // Code 0 counts as success. Any other code ends the move without
                            // picking a seat or cancelling the line-up.
                            if (code == 0) {
                                listener.activity.mTRTCVoiceRoom?.pickSeat(
                                    index.index,
                                    p1,
                                    object : TRTCVoiceRoomCallback.ActionCallback {
                                        override fun onCallback(code: Int, msg: String?) {
                                            if (code == 0) {
                                                listener.activity.mPresenter?.cancelLineUp(listener.activity.party_id, p1,listener.activity.room_type)
                                            }
                                        }
                                    })
                            }
                        }
                    })
            } else {
                listener.activity.mTRTCVoiceRoom?.pickSeat(
                    index.index,
                    p1,
                    object : TRTCVoiceRoomCallback.ActionCallback {
                        override fun onCallback(code: Int, msg: String?) {
                            if (code == 0) {
                                listener.activity.mPresenter?.cancelLineUp(listener.activity.party_id,
                                    p1,listener.activity.room_type)
                            }

                        }
                    })
            }
        }
    }

}
