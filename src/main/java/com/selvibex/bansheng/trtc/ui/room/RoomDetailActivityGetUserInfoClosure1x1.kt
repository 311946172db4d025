/*
 * Turns typed text into a normal-type chat message built from the logged-in user's profile and the
 * activity's role. It sends the message as JSON through the voice room and then shows it locally.
 * The message is displayed whether or not sending succeeded, and its status holds the result code
 * so the view can tell.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity

internal class RoomDetailActivityGetUserInfoClosure1x1 (private val outer: RoomDetailActivityGetUserInfoClosure): Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        val userinfo = MyApplication.getInstance().user_2.userinfo
        val entity = MsgEntity().apply {
            this.user_id = userinfo.id
            this.avatar = userinfo.avatar
            this.nickname = userinfo.nickname
            this.role = outer.activity.role
            this.content = it
            this.userlight = userinfo.userlight
            this.userpop = userinfo.userpop
            this.userandroidpop = userinfo.userandroidpop
            this.gender = userinfo.gender
            this.level = userinfo.level
            this.type = BaseEntity.TYPE_NORMAL
        }
        // Requires mTRTCVoiceRoom to be set. A null room throws here before anything is sent.
        outer.activity.mTRTCVoiceRoom!!.sendRoomTextMsg((JSON.toJSONString(entity)), object :
            TRTCVoiceRoomCallback.ActionCallback {
            override fun onCallback(code: Int, msg: String?) {
                LogUtils.eTag(outer.activity.TAG, "sendRoomTextMsg...${code}...${msg}")
                if (code != 0) {
                    // Codes 10102 and 80001 get the sensitive-words toast. Any other nonzero code
                    // gets the generic failure toast.
                    if (code == 10102 || code == 80001) {
                        ToastUtils.showShort("消息发送失败,检测到敏感词汇")
                    } else
                        ToastUtils.showShort("消息发送失败")
                }
                entity.status = code
                outer.activity.showImMsg(entity)
            }
        })
        // Returns true as soon as the send is started, before its result arrives.
        return true
    }
}
