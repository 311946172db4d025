/*
 * Shows a one-to-one chat in the Tencent IM ChatLayout, with its own title bar and a follow card.
 * The ChatInfo from the arguments sets up the layout and fills user_id, which both network calls
 * then send. isFollows sets the card's visibility from the server reply, and a successful
 * addFollows calls it again so the card is refreshed.
 */
package com.selvibex.bansheng.ui.message

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.findNavController
import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment2
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class ChatFragment : BaseFragment2() {
    /**
     * 聊天对象的用户ID
     */
    var user_id = ""

    override fun getLayoutRes(): Int {
        return R.layout.fragment_chat
    }

    override fun initAll() {
        requireView().findViewById<ChatLayout>(R.id.chat_layout).initDefault()
        // The arguments must hold a ChatInfo under "chat_info"; if it is absent, casting null to
        // the non-null type throws.
        val info = arguments?.getSerializable("chat_info") as ChatInfo
        user_id = info.id
        requireView().findViewById<ChatLayout>(R.id.chat_layout).setChatInfo(info)
        // The layout's own title bar is hidden, and tv_title and iv_left stand in for it.
        requireView().findViewById<ChatLayout>(R.id.chat_layout).titleBar.visibility = View.GONE
        requireView().findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setAvatarRadius(99)
        requireView().findViewById<ChatLayout>(R.id.chat_layout).inputLayout.disableSendFileAction(
            false
        )
        requireView().findViewById<TextView>(R.id.tv_title).text = info.chatName
    }

    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            findNavController().navigateUp()
        }
        requireView().findViewById<ChatLayout>(R.id.chat_layout)
            .messageLayout.onItemClickListener =
            object : MessageLayout.OnItemClickListener {
                // The pop-up menu is given the received position minus one, not the position
                // itself.
                override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                    requireView().findViewById<ChatLayout>(R.id.chat_layout).messageLayout
                        .showItemPopMenu(position - 1, messageInfo, view)
                }

                override fun onUserIconClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                }
            }
        requireView().findViewById<TextView>(R.id.tv_follow).setOnClickListener {
            addFollows()
        }
    }

    override fun processLogic() {
        isFollows()
    }

    /**
     * 是否显示关注
     */
    private fun isFollows() {
        // The request is posted 200 ms later on the looper of the thread that calls isFollows.
        Handler().postDelayed({
            Net.post(mContext, UrlUtils().isFollows,
                mapOf("user_id" to user_id),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        var notifyBean: NotifyBean?=null
                        if (t != null) {
                            // Serialising t and parsing the string back turns the untyped response
                            // into a NotifyBean.
                            notifyBean = JSON.parseObject(JSON.toJSONString(t),NotifyBean::class.java)
                        }
                        // The reply can arrive after the view is destroyed; returning here keeps
                        // requireView from throwing.
                        if (this@ChatFragment.view == null) return
                        // Only is_show_follow == 1 shows the card; a null reply or any other
                        // value, such as 0, hides it.
                        if (notifyBean != null && notifyBean.is_show_follow==1)
                            requireView().findViewById<CardView>(R.id.card_follow).visibility = View.VISIBLE
                        else requireView().findViewById<CardView>(R.id.card_follow).visibility = View.GONE
                    }
                    override fun onError(apiException: Throwable?) {

                    }
                })
        }, 200)
    }

    /**
     * 关注
     */
    private fun addFollows() {
        Net.post(mContext, UrlUtils().addFollows,
            mapOf("user_id" to user_id,"type" to 1),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // Re-querying after a successful follow refreshes the card, again after the
                    // 200 ms delay.
                    isFollows()
                }
                override fun onError(apiException: Throwable?) {

                }
            })
    }

    companion object {
        /**
         * The Bundle becomes the fragment's arguments and must carry the "chat_info" entry that
         * initAll reads.
         */
        fun newInstance(args: Bundle?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
