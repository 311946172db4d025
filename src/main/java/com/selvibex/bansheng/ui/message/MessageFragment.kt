/*
 * Runs the message tab: it shows or hides the top bar according to the "type" argument, fills the
 * notice preview and the guild item, and hosts the chat conversation list. Data flows through the
 * presenter. getMessage is requested on every resume and when a RefreshEvent with code 4 arrives,
 * and its callback may in turn request guildAssistantList. The fragment is subscribed to EventBus
 * from initAll until onDestroy. During that time, event code 205 opens a chat. Long-press menu
 * actions live in mConversationPopActions, which initPopMenuAction fills and showItemPopMenu
 * reads.
 */
package com.selvibex.bansheng.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.demo.DemoAdapter
import com.selvibex.bansheng.ui.message.gonghui_notify.GonghuiNotifyActivity
import com.selvibex.bansheng.ui.message.gonghui_notify.GonghuiNotifyBean
import com.selvibex.bansheng.ui.message.notify.NotifyActivity
import com.selvibex.bansheng.ui.mine.my_friend.MyFriendActivity
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.RefreshEvent
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MessageFragment : BaseFragment<MessageContract.Present>(), MessageContract.View {


    private var mConversationPopAdapter: PopDialogAdapter? = null
    private var mConversationPopList: ListView? = null
    internal var mConversationPopWindow: PopupWindow? = null
    /**
     * Shared by initPopMenuAction, which clears it before refilling so repeated calls add no
     * duplicates, and showItemPopMenu, which shows nothing while it is empty.
     */
    private val mConversationPopActions = mutableListOf<PopMenuAction>()

    var adapter: DemoAdapter? = null
    /**
     * Set from the "type" argument in initAll; 0, or a missing bundle or key, shows the top bar,
     * and any other value hides it.
     */
    var type = 0

    override fun getMPresenter(): MessageContract.Present {
        // Each call builds a new MessagePresent and attaches this fragment as its view before
        // returning it.
        return MessagePresent().apply { attachView(this@MessageFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Asks for the notice preview on every resume; the answer comes back through getMessage,
        // which also updates the guild item and refreshes the conversation list.
        mPresenter?.getMessage()
    }

    var conversation_layout: ConversationLayout? = null


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initAll, so onReceiveEvent and onRefreshEvent stop
        // receiving events after this point.
        EventBusUtils.unregister(this)
    }

    override fun initAll() {
        // Must run before any event is expected; EventBus needs this instance registered to
        // deliver to its @Subscribe methods.
        EventBusUtils.register(this)
        conversation_layout = view?.findViewById(R.id.conversation_layout)
        type = arguments?.getInt("type") ?: 0
        if (type == 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_topbar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_topbar).visibility = View.GONE
        }


        requireView().findViewById<TextView>(R.id.tv_left).text = "消息"
        requireView().findViewById<ImageView>(R.id.iv_right).setImageResource(R.mipmap.ic_userinfo)
        requireView().findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        // Adds the status-bar height as top margin so the bar is not drawn under the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(requireView().findViewById<LinearLayout>(R.id.ll_topbar));

        // Handler() binds to the current thread's looper, so the closure runs on that thread 1500
        // ms later; it holds this fragment, which the list listeners reach through its fragment
        // property.
        Handler().postDelayed(MessageFragmentInitAllClosure(this), 1500)


    }

    override fun setListener() {
        // Wires the three entry points: the right icon opens the friend list, the notice item
        // opens notices, and the guild item opens guild notices.
        requireView().findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            requireActivity().startActivity<MyFriendActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.item_notify).setOnClickListener {
            requireActivity().startActivity<NotifyActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.item_gonghui).setOnClickListener {
            requireActivity().startActivity<GonghuiNotifyActivity>()
        }
    }

    /**
     * Returns mContext as a non-null Context instead of the nullable host context.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {
    }

    companion object {
        fun newInstance(bundle: Bundle?): MessageFragment {
            val fragment = MessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getMessage(notifyBean: NotifyBean?) {
        // A null bean leaves the notice texts unchanged, but the guild check and list refresh
        // below still run.
        notifyBean?.let {
            requireView().findViewById<TextView>(R.id.notify_time)?.text = it.createtime
            requireView().findViewById<TextView>(R.id.notify_title).text = it.title
            requireView().findViewById<TextView>(R.id.notify_last_msg).text = it.content
        }

        // A null, blank or "0" guild_id hides the guild item; e.g. "12" shows it and requests the
        // guild assistant list, whose answer arrives in guildAssistantList.
        if (MyApplication.getInstance().user_2.userinfo?.guild_id.isNullOrBlank()) {
            requireView().findViewById<LinearLayout>(R.id.item_gonghui).visibility = View.GONE

        } else {
            if (StringUtils.equals(MyApplication.getInstance().user_2.userinfo?.guild_id, "0")) {
                requireView().findViewById<LinearLayout>(R.id.item_gonghui).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.item_gonghui).visibility = View.VISIBLE
                mPresenter?.guildAssistantList()
            }
        }

        // Refreshes the conversation list after each notice load, so it also updates on resume and
        // on refresh events.
        conversation_layout?.refresh()
    }

    override fun guildAssistantList(bean: GonghuiNotifyBean?) {
        // A null bean or empty joinList shows the placeholder text; otherwise only the first entry
        // is shown, e.g. nickname "A" and guild "B" give "A 申请加入 [B]".
        if (bean?.joinList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.gonghui_last_msg).text = "暂无消息"
        } else {
            requireView().findViewById<TextView>(R.id.gonghui_time)?.text = bean?.joinList?.get(0)?.createtime
            requireView().findViewById<TextView>(R.id.gonghui_last_msg)?.text = bean?.joinList?.get(0)?.user_nickname + " 申请加入 [${bean?.joinList?.get(0)?.guild_name}]"
        }

    }

    /**
     * 打开在线聊天
     */
    internal fun startChatActivity(conversationInfo: ConversationInfo) {
        val chatInfo = ChatInfo()
        // Group conversations map to type 2, all others to 1.
        chatInfo.type = if (conversationInfo.isGroup) 2 else 1
        chatInfo.id = conversationInfo.id
        chatInfo.chatName = conversationInfo.title
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chat_info", chatInfo)
        // The flag lets the chat start even when mContext is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }


    private fun startPopShow(view: View, position: Int, info: ConversationInfo) {
        // Anchors the menu at the view's left edge and vertical middle, e.g. y = 300 and height =
        // 120 give 360; both values are relative to the view's parent.
        showItemPopMenu(position, info, view.x, view.y + view.height / 2)
    }

    private fun showItemPopMenu(index: Int, conversationInfo: ConversationInfo, locationX: Float, locationY: Float) {
        if (mConversationPopActions.size == 0) {
            return
        }

        val contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_menu_layout, null)
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list)
        // Runs the chosen action's listener with this menu's conversation index and info, then
        // closes the popup.
        mConversationPopList?.setOnItemClickListener { parent, view, position, id ->
            val ac = mConversationPopActions[position]
            if (ac.actionClickListener != null) {
                ac.actionClickListener?.onActionClick(index, conversationInfo)
            }
            mConversationPopWindow?.dismiss()
        }

        // Relabels the shared pin action to match the conversation: a pinned one shows the unpin
        // text, any other shows the pin text; the change stays on the action until the next call.
        for (i in mConversationPopActions.indices) {
            val action = mConversationPopActions[i]
            if (conversationInfo.isTop) {
                if (action.actionName == resources.getString(R.string.chat_top))
                    action.actionName = resources.getString(R.string.quit_chat_top)
            } else {
                if (action.actionName == resources.getString(R.string.quit_chat_top))
                    action.actionName = resources.getString(R.string.chat_top)
            }
        }
        mConversationPopAdapter = PopDialogAdapter()
        mConversationPopList?.adapter = mConversationPopAdapter
        mConversationPopAdapter?.setDataSource(mConversationPopActions)
        // The popup is shown over rootView at the computed point, and the new window replaces the
        // reference to any earlier one.
        mConversationPopWindow = PopWindowUtil.popupWindow(contentView, rootView, locationX.toInt(), locationY.toInt())
        // Closes the menu automatically after 10 seconds if it is still open.
        rootView?.postDelayed(Runnable {
            mConversationPopWindow?.dismiss()
        }, 10000)
    }

    internal fun initPopMenuAction() {
        val actionList: MutableList<PopMenuAction> = ArrayList()
        val top = PopMenuAction()
        top.actionName = resources.getString(R.string.chat_top)
        top.actionClickListener = object : PopActionClickListener {
            override fun onActionClick(position: Int, data: Any?) {
                // The cast holds because showItemPopMenu passes the ConversationInfo it was given
                // as data.
                conversation_layout?.setConversationTop(position, data as ConversationInfo)
            }
        }
        actionList.add(top)

        val delete = PopMenuAction()
        delete.actionClickListener = object : PopActionClickListener {
            override fun onActionClick(position: Int, data: Any?) {
                conversation_layout?.deleteConversation(position, data as ConversationInfo)
            }
        }
        delete.actionName = resources.getString(R.string.chat_delete)
        actionList.add(delete)

        // Clearing first makes the list always hold exactly the pin and delete actions, in that
        // order.
        mConversationPopActions.clear()
        mConversationPopActions.addAll(actionList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // Code 205 opens a chat from the event's ChatInfo; the cast throws if the data is of
            // any other type, and other codes are ignored.
            205 -> {
                val intent = Intent(mContext, ChatActivity::class.java)
                val chatInfo: ChatInfo = event.data as ChatInfo
                intent.putExtra("chat_info", chatInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /** A push notification arrived (MyReceiver): the notices' preview is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent) {
        // Only code 4 reloads; other RefreshEvent codes are ignored here.
        if (event.code == 4) mPresenter?.getMessage()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_message
    }
}
