/*
 * Runnable that, when run, reads the entity currently held in the shared reference, serializes it
 * to JSON and sends it as room text.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityOnReceiveEventClosure8(internal val activity: RoomDetailActivity, private val entity: AtomicReference<MsgEntity?>):Runnable { override fun run() {
    activity.mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity.get()),
        RoomDetailActivityOnReceiveEventClosure8x1(this))

}
}
