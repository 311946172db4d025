/*
 * Runnable that reads the shared entity at run time and sends its JSON as a custom room message
 * with an empty first argument, only logging the result.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityOnReceiveEventClosure9(private val activity: RoomDetailActivity, private val entity: AtomicReference<MsgEntity?>):Runnable { override fun run() {
    // Nothing is sent when the voice room is null.
    activity.mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity.get()), object : TRTCVoiceRoomCallback.ActionCallback {
        override fun onCallback(code: Int, msg: String?) {
            LogUtils.eTag(activity.TAG, "sendRoomTextMsg...$code...$msg")
        }
    })
}
}
