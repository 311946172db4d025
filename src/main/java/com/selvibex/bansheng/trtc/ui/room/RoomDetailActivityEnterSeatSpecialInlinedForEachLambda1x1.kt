/*
 * Follows up a successful TRTC action for a queued user. It moves the user onto the seat held in
 * the shared reference, then removes them from the party's line-up once the seat pick also
 * succeeds.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import java.util.concurrent.atomic.AtomicReference

internal class RoomDetailActivityEnterSeatSpecialInlinedForEachLambda1x1(
    private val bean: AtomicReference<VoiceRoomSeatEntity?>,
    private val owner: RoomDetailActivityEnterSeatClosure,
    private val userId: String?
) : TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        if (code == 0) {
            // The reference must hold a seat by the time this runs, since a null value fails the
            // cast. A null userId is sent to cancelLineUp as an empty string.
            owner.outer.mTRTCVoiceRoom?.pickSeat((bean.get() as VoiceRoomSeatEntity).index, userId,
                object : TRTCVoiceRoomCallback.ActionCallback {
                    override fun onCallback(code: Int, msg: String?) {
                        if (code == 0) {
                            owner.outer.mPresenter?.cancelLineUp(
                                owner.outer.party_id,
                                userId ?: "",
                                owner.outer.room_type
                            )
                        }
                    }
                }
            )
        }
    }
}
