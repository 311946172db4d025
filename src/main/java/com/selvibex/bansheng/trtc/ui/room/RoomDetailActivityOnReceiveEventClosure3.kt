/*
 * Once the custom message send reports back, logs its code and message. Then, whatever the code,
 * builds a notice that the chosen user was unmuted, shows it locally and sends it to the room as
 * JSON text.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity

import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityOnReceiveEventClosure3(
    val activity: RoomDetailActivity,
    private val partyManagerChildBean: AtomicReference<PartyManagerChildBean?>
) : TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        LogUtils.eTag(
            activity.TAG,
            "sendRoomCustomMsg..." + code + "..." + msg
        )
        val entity = MsgEntity()
        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
        // The content puts "用户" before the nickname. Role 1 labels the actor "房主", and every other
        // role gives "房管". The nickname read throws if the reference holds null.
        entity.content =
            ("用户" + partyManagerChildBean.get()!!.nickname) + "被" + (if (activity.role == 1) "房主" else if (activity.role == 2) "房管" else "房管") + "解除禁言"

        activity.showImMsg(entity)
        activity.mTRTCVoiceRoom!!.sendRoomTextMsg(
            JSON.toJSONString(entity),
            OnReceiveEvent3SendCallback(
                this@RoomDetailActivityOnReceiveEventClosure3
            )
        )
    }

}
