/*
 * Lets the user pick a seat emoji and shows it on their own seat at once. It then broadcasts the
 * emoji to the room as a JSON custom message tagged with the seat index, the role and the emoji
 * content.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.os.Handler
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.dialog.dialog_seat_emoji.DialogSeatEmoji
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity

class RoomDetailActivitySetListenerClosure16(val activity: RoomDetailActivity):View.OnClickListener{
    override fun onClick(p0: View?) {
        DialogSeatEmoji(activity.mContext,{ content->
            activity.showSeatEmoji(activity.mySeatIndex,content)
            val entity:MsgEntity = MsgEntity()
            entity.type=BaseEntity.TYPE_ROOM_SEAT_EMOJI
            entity.seat=activity.mySeatIndex
            entity.role=activity.role
            entity.content=content
            // The broadcast is posted 500 ms after the local display, on a Handler for the calling
            // thread's looper. A failed send is only logged, so the local emoji stays shown either
            // way.
            Handler().postDelayed(Runnable {
                activity.mTRTCVoiceRoom?.sendRoomCustomMsg("",
                    JSON.toJSONString(entity),object:TRTCVoiceRoomCallback.ActionCallback{
                        override fun onCallback(code: Int, msg: String?) {
                            LogUtils.eTag(activity.TAG,"sendRoomTextMsg..."+code+"..."+msg)
                        }

                    })
            }, 500)
        }).show()
    }
}
