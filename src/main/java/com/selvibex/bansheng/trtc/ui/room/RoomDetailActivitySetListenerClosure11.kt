/*
 * Opens the emoji dialog, building it only on the first click and reusing it afterwards; a picked
 * emoji goes to the presenter's isNotalkEmoji.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.liuniukeji.shumiao.ui.shumiao.fragment0.roomdetail.emoji.DialogEmoji

/**
 * 表情按钮监听器
 * 点击显示表情选择弹窗
 * 弹窗中选择表情后，调用isNotalkEmoji方法
 */
internal class RoomDetailActivitySetListenerClosure11(private val activity: RoomDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.dialogEmoji == null) {
            // A null own user id is sent as an empty string.
            activity.dialogEmoji = DialogEmoji(activity.mContext, { bean: EmojiBean? ->
                activity.mPresenter?.isNotalkEmoji(activity.roomId, activity.mSelfUserId ?: "", bean)
            })
        }
        activity.dialogEmoji?.show()
    }
}
