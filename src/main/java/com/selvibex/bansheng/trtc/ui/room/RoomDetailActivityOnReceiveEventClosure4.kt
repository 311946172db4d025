/*
 * When the friend-list operation succeeds, builds a notice that the chosen user was taken off the
 * block list, shows it locally and broadcasts it as JSON text. The result list t is not read.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityOnReceiveEventClosure4(
    val activity: RoomDetailActivity,
    private val partyManagerChildBean: AtomicReference<PartyManagerChildBean?>
) : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
    override fun onSuccess(t: List<V2TIMFriendOperationResult>?) {
        val entity = MsgEntity()
        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
        // With nickname "A" and role 2, the content is "用户A被房管解除拉黑". Role 1 puts "房主" in place of
        // "房管".
        entity.content = ("用户" + partyManagerChildBean.get()!!.nickname) + "被" + (if (activity.role == 1) "房主" else if (activity.role == 2) "房管" else "房管") + "解除拉黑"

        activity.showImMsg(entity)
        activity.mTRTCVoiceRoom!!.sendRoomTextMsg(
            JSON.toJSONString(entity),
            OnReceiveEvent4SendCallback(
                this@RoomDetailActivityOnReceiveEventClosure4
            )
        )
    }

    override fun onError(code: Int, desc: String?) {
    }

}
