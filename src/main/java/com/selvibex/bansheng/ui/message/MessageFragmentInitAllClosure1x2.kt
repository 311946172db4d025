/*
 * Handles a long press on a conversation-list item by showing a DialogCommon that asks to confirm
 * deleting the chat, with cancel and delete button texts. When the dialog callback reports 1, the
 * conversation at that position is removed through the fragment's conversation layout, if present.
 */
package com.selvibex.bansheng.ui.message

import android.view.View

import com.selvibex.bansheng.R
import com.selvibex.bansheng.widget.DialogCommon
import com.selvibex.bansheng.widget.DialogCommonBean
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

internal class MessageFragmentInitAllClosure1x2(private val initAll: MessageFragmentInitAllClosure) : ConversationListLayout.OnItemLongClickListener {
    override fun OnItemLongClick(view: View, position: Int, conversationInfo: ConversationInfo) {
        val top = if (conversationInfo.isTop) {
            initAll.fragment.resources.getString(R.string.quit_chat_top)
        } else {
            initAll.fragment.resources.getString(R.string.chat_top)
        }
        val bean = DialogCommonBean()
        bean.btnTextL = "取消"
        bean.btnTextR = "删除"
        DialogCommon(initAll.fragment.mContext,
                "删除该聊天？", "删除后，将清空该聊天的消息记录", bean) { which: Int ->
            if (which == 1) {
                initAll.fragment.conversation_layout?.deleteConversation(position, conversationInfo)
            }
        }.show()

    }
}
