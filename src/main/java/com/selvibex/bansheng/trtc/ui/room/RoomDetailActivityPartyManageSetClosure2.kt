/*
 * Callback for the custom message that mutes a user; whatever the result code, it builds an
 * announcement that the user was muted, shows it with showImMsg and broadcasts it as room text.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.selvibex.bansheng.ui.main.UserBean

class RoomDetailActivityPartyManageSetClosure2(private val activity: RoomDetailActivity, private val userBean: UserBean.UserinfoBean) :
    TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        LogUtils.eTag(activity.TAG, "sendRoomCustomMsg...$code...$msg")
        val entity = MsgEntity()
        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
        // For example, nickname B with role 2 gives 用户B被房管禁言.
        entity.content = "用户" + userBean.nickname + "被" + (if (activity.role == 1) "房主" else "房管") + "禁言"

        // The broadcast reuses the same entity that was just shown, and its own result is only
        // logged.
        activity.showImMsg(entity)
        //发广播
        activity.mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity),
            object : TRTCVoiceRoomCallback.ActionCallback {
                override fun onCallback(code: Int, msg: String?) {
                    LogUtils.eTag(activity.TAG, "sendRoomTextMsg...$code...$msg")
                }
            })
    }
}
