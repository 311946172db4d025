package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import java.util.concurrent.atomic.AtomicReference

internal class RoomDetailActivityEnterSeatSpecialInlinedForEachLambda1x1(
    private val bean: AtomicReference<VoiceRoomSeatEntity?>,
    private val owner: EnterSeatCallback,
    private val userId: String?
) : TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        if (code == 0) {
            owner.activity.mTRTCVoiceRoom?.pickSeat((bean.get() as VoiceRoomSeatEntity).index, userId,
                object : TRTCVoiceRoomCallback.ActionCallback {
                    override fun onCallback(code: Int, msg: String?) {
                        if (code == 0) {
                            owner.activity.mPresenter?.cancelLineUp(
                                owner.activity.party_id,
                                userId,
                                owner.activity.room_type
                            )
                        }
                    }
                }
            )
        }
    }
}
