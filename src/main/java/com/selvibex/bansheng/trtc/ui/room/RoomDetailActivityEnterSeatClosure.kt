/*
 * Implements a (user id, index) callback that finds the first seat in the activity's list that is
 * neither used nor closed, then either kicks the user from the seat they hold or picks them onto
 * the free seat.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import java.util.concurrent.atomic.AtomicReference

/**
 * Puts the user on the first free seat; a user who already holds a seat is kicked from it instead.
 */
internal class RoomDetailActivityEnterSeatClosure(internal val outer: RoomDetailActivity) : Function2<String, Int?, Unit> {
    override fun invoke(user_id: String, index: Int?) {
        run {
            // A null seat list skips the search and leaves null in the reference, so that case
            // also ends in the no-free-seat toast.
            val seat = AtomicReference<VoiceRoomSeatEntity?>(outer.mVoiceRoomSeatEntityList?.find { !it.isUsed && !it.isClose })
            if (seat.get() == null) {
                ToastUtils.showShort("暂无空麦位")
                return@run
            }

            if ((outer.mTRTCVoiceRoom != null) && outer.mTRTCVoiceRoom!!.isOnSeat(user_id)) {
                if (outer.mTRTCVoiceRoom != null) {
                    // The kick callback receives the free seat, this closure and the user id. If
                    // getSeatIndex yields null, the kick targets seat 0.
                    outer.mTRTCVoiceRoom!!.kickSeat(
                        outer.mTRTCVoiceRoom?.getSeatIndex(user_id) ?: 0,
                        RoomDetailActivityEnterSeatSpecialInlinedForEachLambda1x1(seat, this, user_id)
                    )
                }
            } else {
                if (outer.mTRTCVoiceRoom != null) {
                    outer.mTRTCVoiceRoom!!.pickSeat(seat.get()!!.index, user_id, RoomDetailActivityEnterSeatSpecialInlinedForEachLambda1x2(this, user_id))
                }
            }
        }
    }
}
