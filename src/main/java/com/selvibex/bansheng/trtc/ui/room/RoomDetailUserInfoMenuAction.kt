/*
 * Carries out the choice made in the management dialog opened by
 * RoomDetailActivityGetUserInfoClosure, reaching the activity, the selected user and the shared
 * seat reference through outer. Some choices go straight to the presenter, seat choices go to
 * mTRTCVoiceRoom and only log the result code, and timed choices open a duration dialog first.
 * Index 11 finds a free, unclosed seat and puts the user there, leaving the current seat first if
 * needed. Index 82 asks for confirmation before clearing the user's charm, and unlisted indices do
 * nothing.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.dialog.DialogTime2
import com.selvibex.bansheng.trtc.ui.dialog.DialogTime3
import com.selvibex.bansheng.trtc.ui.dialog.DialogTime4
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

internal class RoomDetailUserInfoMenuAction(internal val outer: RoomDetailActivityGetUserInfoClosure) : (Int?) -> Unit {

    override fun invoke(integer: Int?) {

        when (integer) {
            0 -> {
                // userBean must be non-null here and in the other presenter cases that use !!, or
                // the call throws.
                outer.activity.mPresenter?.partyManageSet(outer.activity.party_id, outer.userBean!!, 1, 0, outer.activity.room_type)
            }
            1 -> {
                // Seat actions need the user's seat; with an empty reference a toast reports that
                // the user is not on a seat and nothing is sent.
                if (outer.voiceRoomSeatEntity.get() == null) {
                    ToastUtils.showShort("该用户不在麦上")
                    return
                }
                outer.activity.mTRTCVoiceRoom?.kickSeat(outer.voiceRoomSeatEntity.get()!!.index, object : TRTCVoiceRoomCallback.ActionCallback {
                    override fun onCallback(code: Int, msg: String?) {
                        LogUtils.eTag(outer.activity.TAG, "kickSeat...$code...$msg")
                    }
                })
            }
            2 -> {
                if (outer.voiceRoomSeatEntity.get() == null) {
                    ToastUtils.showShort("该用户不在麦上")
                    return
                }
                // Passes the inverse of the seat's current isMute, so the same choice mutes a live
                // seat and unmutes a muted one.
                outer.activity.mTRTCVoiceRoom?.muteSeat(outer.voiceRoomSeatEntity.get()!!.index, !outer.voiceRoomSeatEntity.get()!!.isMute, object : TRTCVoiceRoomCallback.ActionCallback {
                    override fun onCallback(code: Int, msg: String?) {
                        LogUtils.eTag(outer.activity.TAG, "muteSeat...$code...$msg")
                    }
                })
            }
            3 -> {
                DialogTime4(outer.activity.mContext, RoomDetailActivityGetUserInfoClosure1x2x7(this)).show()
            }
            4 -> {
                DialogTime3(outer.activity.mContext, RoomDetailActivityGetUserInfoClosure1x2x8(this)).show()
            }
            5 -> {
                // A null duration from the dialog is sent as 0.
                DialogTime2(outer.activity.mContext) {
                    outer.activity.mPresenter?.partyManageSet(outer.activity.party_id, outer.userBean!!, 2, it
                            ?: 0, outer.activity.room_type)
                }.show()
            }
            10 -> {
                outer.activity.mPresenter?.partyManageSetDel(outer.activity.party_id, outer.userBean!!, 1, outer.activity.room_type)
            }
            11 -> {
                val userId = outer.userBean?.id
                val mVoiceRoomSeatEntityList = outer.activity.mVoiceRoomSeatEntityList
                var emptySeat: VoiceRoomSeatEntity? = null
                for (t in mVoiceRoomSeatEntityList) {
                    // Takes the first free, open seat in list order; the next loop may replace it.
                    if (!t.isUsed && !t.isClose) {
                        emptySeat = t
                        break
                    }
                }
                // A free seat with index 8 takes precedence over the first free one
                for (t in mVoiceRoomSeatEntityList) {
                    // Example: with seats 3 and 8 free, 8 is taken; with only 3 free, or seat 8
                    // closed, 3 is taken.
                    if (t.index == 8 && !t.isUsed && !t.isClose) {
                        emptySeat = t
                    }
                }
                if (emptySeat == null) {
                    ToastUtils.showShort("暂无空麦位")
                    return
                }
                if (outer.activity.mTRTCVoiceRoom?.isOnSeat(userId) == true) {
                    // Already seated: leave the current seat first, then take the free one
                    outer.activity.mTRTCVoiceRoom?.kickSeat(outer.activity.mTRTCVoiceRoom?.getSeatIndex(userId)
                            ?: 0, object : TRTCVoiceRoomCallback.ActionCallback {
                        override fun onCallback(code: Int, msg: String?) {
                            // pickSeat runs only after the kick returns code 0, so after a failed
                            // kick the user keeps the current seat.
                            if (code == 0) {
                                outer.activity.mTRTCVoiceRoom?.pickSeat(emptySeat!!.index, userId, RoomDetailActivityGetUserInfoClosure1x2x2x1)
                            }
                        }
                    })
                } else {
                    outer.activity.mTRTCVoiceRoom?.pickSeat(emptySeat!!.index, userId, RoomDetailActivityGetUserInfoClosure1x2x3)
                }
            }
            82 -> {
                // Nothing is cleared unless the OK button is pressed.
                MessageDialog.show("确定清空 " + outer.userBean?.nickname + " 的热度吗？", " ", "确定", "取消")
                        .setOkButton(object : OnDialogButtonClickListener<MessageDialog> {
                            override fun onClick(dialog: MessageDialog?, v: View?): Boolean {
                                // Uses roomId, whereas the other presenter calls here pass
                                // party_id.
                                outer.activity.mPresenter?.partyClearCharm(outer.activity.roomId, outer.userBean?.id
                                        ?: "")
                                return false
                            }
                        })
            }
        }


    }

}
