/*
 * Sends the room text message and logs every result, whatever its error code.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity

/**
 * 发送房间文本消息，失败码为-1时退出房间
 */
internal class RoomDetailActivityEnterRoomClosure1x1(private val _this: RoomDetailActivityEnterRoomClosure, private val entity: MsgEntity) :
  Runnable {
  /**
   * Nothing is sent while mTRTCVoiceRoom is null, and the callback never runs.
   */
  override fun run() {
    _this.activity.mTRTCVoiceRoom?.sendRoomTextMsg(
      JSON.toJSONString(entity)
    ) { errorCode, errorMessage ->
      LogUtils.eTag(_this.activity.TAG, "sendRoomTextMsg..." + errorCode + "..." + errorMessage)
      // Any code other than -1 is only logged. For -1 the error text is shown, then the room is
      // exited before the activity finishes.
      if (errorCode == -1) {
        ToastUtils.showShort(errorMessage)
        _this.activity.exitRoom()
        _this.activity.finish()
      }
    }

  }
}
