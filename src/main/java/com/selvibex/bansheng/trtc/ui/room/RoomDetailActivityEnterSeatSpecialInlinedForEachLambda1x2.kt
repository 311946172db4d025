package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

internal class RoomDetailActivityEnterSeatSpecialInlinedForEachLambda1x2(
    private val owner: EnterSeatCallback,
    private val userId: String?
) : TRTCVoiceRoomCallback.ActionCallback {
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
