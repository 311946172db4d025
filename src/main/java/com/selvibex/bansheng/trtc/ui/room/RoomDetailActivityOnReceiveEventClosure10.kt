/*
 * When run, serializes whatever entity the reference holds at that moment and sends it as a custom
 * room message. If mTRTCVoiceRoom is null, nothing is sent or logged.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity

import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityOnReceiveEventClosure10(
    val activity: RoomDetailActivity,
    private val entity: AtomicReference<BaseEntity?>
) :
    Runnable {
    override fun run() {
        activity.mTRTCVoiceRoom?.sendRoomCustomMsg(
            "",
            JSON.toJSONString(entity.get()),
            OnReceiveEvent10SendCallback(
                this@RoomDetailActivityOnReceiveEventClosure10
            )
        )
    }

}
