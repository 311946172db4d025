/*
 * Fragment that shows the conversation list inflated from fragment_message_room. initView finds
 * the layout and reads the "type" argument. After a 500 ms delay it initialises the list, hides
 * its title bar and attaches listeners: a tap opens the chat through navigation, and a long press
 * asks for confirmation before deleting. onResume refreshes the list, and the ?. call skips this
 * while the layout is still null.
 */
package com.selvibex.bansheng.ui.message

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.demo.DemoAdapter
import com.selvibex.bansheng.ui.message.base.BaseNavFragment
import com.selvibex.bansheng.widget.DialogCommon
import com.selvibex.bansheng.widget.DialogCommonBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

class MessageFragmentRoom : BaseNavFragment(){
    var adapter: DemoAdapter? = null
    var conversation_layout: ConversationLayout? = null

    /**
     * Starts at 1, but initView overwrites it with the "type" argument. It becomes 0 when there
     * are no arguments or the key is missing.
     */
    var type: Int = 1

    companion object{
        /**
         * Stores args as the fragment's arguments so initView can read "type" from them.
         */
        fun newInstance(args: Bundle?): MessageFragmentRoom {
            val fragment = MessageFragmentRoom()
            fragment.arguments = args
            return fragment
        }
    }


    override fun setRootView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View{
        return inflater.inflate(R.layout.fragment_message_room, container, false)
    }

    override fun initView(view: View?) {
        conversation_layout = view?.findViewById(R.id.conversation_layout)
        type = arguments?.getInt("type") ?: 0
        // Handler() binds to the calling thread's looper, so the setup block runs on that thread
        // 500 ms after initView returns rather than immediately.
        Handler().postDelayed({
            conversation_layout?.initDefault()
            conversation_layout?.titleBar?.visibility = View.GONE
            // 会话列表监听
            conversation_layout?.conversationList?.setOnItemClickListener { view, i, info ->
                startChatActivity(info)
            }
            // i is the pressed position, and it is passed on unchanged to deleteConversation.
            conversation_layout?.conversationList?.setOnItemLongClickListener { view, i, info ->
                val bean = DialogCommonBean()
                bean.setBtnTextL("取消")
                bean.setBtnTextR("删除")
                DialogCommon(
                    activity as Context,
                    "删除该聊天？",
                    "删除后，将清空该聊天的消息记录",
                    bean
                ) {
                    // The dialog callback receives a button result, and only a result of 1 deletes
                    // the conversation. Any other result just closes the dialog.
                    if (it == 1){
                        conversation_layout?.deleteConversation(i , info as ConversationInfo)
                    }
                }.show()
            }

        },500)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the fragment resumes, so changes made elsewhere, such as in
        // the chat screen, show up on return.
        conversation_layout?.refresh()

    }

    override fun initData() {

    }

    /**
     * 显示聊天页面
     * startChatActivity
     *
     */
    fun startChatActivity(conversationInfo: ConversationInfo) {
        // Copies id and title from the conversation. For example, a group conversation gives type
        // 2 and a single chat gives type 1. The ChatInfo is passed serialised under "chat_info" to
        // the chat destination.
        val info = ChatInfo()
        // 2 = 群聊, 1 = 单聊
        info.type = if (conversationInfo.isGroup) 2 else 1
        info.id = conversationInfo.id
        info.chatName = conversationInfo.title
        val bundle = Bundle()
        bundle.putSerializable("chat_info", info)
        findNavController().navigate(R.id.action_messageFragmentRoom_to_chatFragment, bundle)
    }

}
