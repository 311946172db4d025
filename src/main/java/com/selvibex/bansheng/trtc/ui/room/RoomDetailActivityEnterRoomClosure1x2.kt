/*
 * Sends the room custom message and, inside its result callback, queues the message's drive effect
 * and starts SVGA playback, whatever the error code.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.opensource.svgaplayer.SVGAImageView

/**
 * 自定义消息
 */
internal class RoomDetailActivityEnterRoomClosure1x2(private val _this: RoomDetailActivityEnterRoomClosure, private val customMsg: MsgEntity?) :
  Runnable {
  override fun run() {
    _this.activity.mTRTCVoiceRoom?.sendRoomCustomMsg(
      "", JSON.toJSONString(customMsg)
    ) { errorCode, errorMessage ->
      LogUtils.eTag(
        _this.activity.TAG,
        "sendRoomTextMsg..." + errorCode + "..." + errorMessage
      )
      // The queue gets an entry only when drive_special is non-empty. A null message or an empty
      // value adds nothing.
      if(!customMsg?.drive_special.isNullOrEmpty()){
        _this.activity.listSvga.add(customMsg?.drive_special!!)
      }
      // Playback is started on the svga0 view after every send result, even when nothing was
      // added.
      _this.activity.showSvgas(_this.activity.findViewById<SVGAImageView>(R.id.svga0))
    }
  }
}
