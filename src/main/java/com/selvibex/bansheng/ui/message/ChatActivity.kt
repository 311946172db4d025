/*
 * Shows a one-to-one chat built on the IM UIKit ChatLayout, with this screen's own title bar in
 * place of the layout's built-in one. initAll reads the ChatInfo extra and stores the peer's id in
 * user_id. The settings button, the follow check and the follow action all read that id.
 * processLogic asks the server whether to offer following this peer, and the answer toggles the
 * follow card. After a successful follow, that same check runs again.
 */
package com.selvibex.bansheng.ui.message

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.message.chat_setting.ChatSettingActivity
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import org.jetbrains.anko.startActivity

class ChatActivity : BaseActivity2() {
    /**
     * The peer's id, taken from ChatInfo. It stays empty until initAll runs.
     */
    var user_id = ""

    override fun initAll() {
        findViewById<ChatLayout>(R.id.chat_layout).initDefault()
        // The cast throws if the extra is missing or is not a ChatInfo, so the activity must be
        // started with one.
        val chatInfo = intent.getSerializableExtra("chat_info") as ChatInfo
        user_id = chatInfo.id
        findViewById<ChatLayout>(R.id.chat_layout).setChatInfo(chatInfo)
        // The built-in title bar is hidden. tv_title and iv_right below stand in for it.
        findViewById<ChatLayout>(R.id.chat_layout).titleBar.visibility = View.GONE
        findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setAvatarRadius(99)
        findViewById<ChatLayout>(R.id.chat_layout).inputLayout.disableSendFileAction(false)

        findViewById<TextView>(R.id.tv_title).text = chatInfo.chatName
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.mipmap.ic_chat_more)

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            startActivity<ChatSettingActivity>(
                Pair(
                    "user_id",
                    user_id
                )
            )
        }
        // Clicks on user icons are ignored. Only long clicks open the message pop-up menu.
        findViewById<ChatLayout>(R.id.chat_layout).messageLayout.setOnItemClickListener(object :
            MessageLayout.OnItemClickListener {
            override fun onUserIconClick(view: View?, position: Int, messageInfo: MessageInfo?) {}
            override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                // The menu receives the adapter position minus one, so a long click at position 5
                // opens the menu for index 4.
                findViewById<ChatLayout>(R.id.chat_layout).messageLayout.showItemPopMenu(
                    position - 1,
                    messageInfo,
                    view
                )
            }
        })
        findViewById<TextView>(R.id.tv_follow).setOnClickListener {
            addFollows()
        }
    }

    override fun processLogic() {
        isFollows()
    }

    private fun isFollows() {
        // The request runs 200 ms later through a Handler bound to the calling thread's looper.
        Handler().postDelayed(Runnable {
            Net.post(
                mContext,
                UrlUtils().isFollows,
                mapOf(
                    Pair("user_id", user_id)
                ),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        val notifyBean =
                            if (t == null) null else JSON.parseObject(
                                JSON.toJSONString(t),
                                NotifyBean::class.java
                            )
                        // The card is shown only when is_show_follow equals 1. A null result or
                        // any other value hides it.
                        if (notifyBean == null || notifyBean.is_show_follow != 1) {
                            findViewById<CardView>(R.id.card_follow).visibility = View.GONE
                        } else {
                            findViewById<CardView>(R.id.card_follow).visibility = View.VISIBLE
                        }
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                }
            )
        }, 200)
    }

    private fun addFollows() {
        Net.post(
            mContext,
            UrlUtils().addFollows,
            mapOf(
                Pair("user_id", user_id),
                Pair("type", 1)
            ),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // Checks again after following so the card hides once the server stops
                    // offering the follow.
                    isFollows()
                }

                // A failed follow leaves the card as it was.
                override fun onError(apiException: Throwable?) {

                }
            }
        )
    }

    override fun getLayoutRes(): Int = R.layout.activity_chat
}
