/*
 * When run, sends the reference's current entity as a custom room message. entity is non-private,
 * and OnReceiveEvent12SendCallback reads its content as the user id whose charm it resets.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity

import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityOnReceiveEventClosure12(
    val activity: RoomDetailActivity,
    val entity: AtomicReference<BaseEntity?>
) : Runnable {
    override fun run() {
        activity.mTRTCVoiceRoom?.sendRoomCustomMsg(
            "",
            JSON.toJSONString(entity.get()),
            OnReceiveEvent12SendCallback(this@RoomDetailActivityOnReceiveEventClosure12)
        )
    }

}
