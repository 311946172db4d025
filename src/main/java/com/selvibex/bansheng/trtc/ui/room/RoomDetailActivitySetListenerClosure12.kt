/*
 * Shows a new comment dialog on each click and passes the submitted text to the presenter's
 * isNotalk with the room id and own user id.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.trtc.ui.dialog.DialogComment

/**
 * 评论按钮监听器
 * 点击显示评论弹窗
 * 弹窗参数：mContext, "", "和大家聊一聊", 发送回调
 * 发送回调调用isNotalk方法
 */
internal class RoomDetailActivitySetListenerClosure12(private val activity: RoomDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DialogComment(activity.mContext, "", "和大家聊一聊", { it: String ->
            activity.mPresenter?.isNotalk(activity.roomId, activity.mSelfUserId ?: "", it)
            // The send callback returns true for every text.
            true
        }).show()
    }
}
