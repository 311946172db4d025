/*
 * Removes a user from the party's line-up when the awaited TRTC action reports code 0; other codes
 * leave the queue as it is.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

internal class RoomDetailActivityEnterSeatSpecialInlinedForEachLambda1x2(
    private val owner: RoomDetailActivityEnterSeatClosure,
    private val userId: String?
) : TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        if (code == 0) {
            // A null userId is passed as an empty string.
            owner.outer.mPresenter?.cancelLineUp(
                owner.outer.party_id,
                userId ?: "",
                owner.outer.room_type
            )
        }
    }
}
