/*
 * After the IM call succeeds, builds a room notice saying the chosen user was removed as manager.
 * The notice is shown locally with showImMsg and then sent to the room as a JSON text message.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.tencent.imsdk.TIMCallBack

import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityOnReceiveEventClosure2(
    val activity: RoomDetailActivity,
    private val partyManagerChildBean: AtomicReference<PartyManagerChildBean?>
) : TIMCallBack {
    override fun onSuccess() {
        val entity: MsgEntity = MsgEntity()
        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
        // The actor label depends on role: 1 gives "房主", while 2 or any other value gives "房管".
        // For example, role 3 yields nickname + "被房管解除房管". The nickname read throws if the
        // reference holds null.
        entity.content =
            (partyManagerChildBean.get()!!.nickname) + "被" + (if (activity.role == 1) "房主" else if (activity.role == 2) "房管" else "房管") + "解除房管"

        activity.showImMsg(entity)
        activity.mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity), OnReceiveEvent2SendCallback(this@RoomDetailActivityOnReceiveEventClosure2))
    }

    override fun onError(code: Int, desc: String) {
    }

}
