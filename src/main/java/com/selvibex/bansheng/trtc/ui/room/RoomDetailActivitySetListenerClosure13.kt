/*
 * Each click builds and shows a new comment dialog; sent text goes to isNotalk, with a null own
 * user id replaced by an empty string.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.trtc.ui.dialog.DialogComment

/**
 * 评论按钮监听器
 * 与RoomDetailActivitySetListenerClosure12逻辑相同
 */
internal class RoomDetailActivitySetListenerClosure13(private val activity: RoomDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DialogComment(activity.mContext, "", "和大家聊一聊", { it: String ->
            activity.mPresenter?.isNotalk(activity.roomId, activity.mSelfUserId ?: "", it)
            true
        }).show()
    }
}
