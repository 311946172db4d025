/*
 * Passes a tap on a conversation-list item to the closure's fragment, which opens that
 * conversation's chat through startChatActivity with the tapped ConversationInfo.
 */
package com.selvibex.bansheng.ui.message

import android.view.View

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

internal class MessageFragmentInitAllClosure1x1(private val initAll: MessageFragmentInitAllClosure) : ConversationListLayout.OnItemClickListener {
    override fun onItemClick(view: View, position: Int, conversationInfo: ConversationInfo) {
        initAll.fragment.startChatActivity(conversationInfo)
    }
}
