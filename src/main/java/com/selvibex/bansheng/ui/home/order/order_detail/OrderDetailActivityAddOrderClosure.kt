/*
 * Pays for an order once the caller confirms, then refreshes the detail screen and opens a chat
 * with the order's user. The class is a function of Int. Only the value 1 sends the order number
 * to the jewelPay endpoint through Net.post. A successful reply triggers a pull-to-refresh on the
 * activity's srl layout and then starts ChatActivity for a one-to-one conversation, built from
 * activity.bean. A failed request is swallowed. A server message is passed to the base callback
 * and also shown as a toast.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.message.ChatActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

internal class OrderDetailActivityAddOrderClosure(val activity: OrderDetailActivity, val orderNo: String?) :
    (Int) -> Unit {

    override fun invoke(it: Int) {
        // Any argument other than 1, such as 0 or 2, returns without sending a request.
        if (it == 1)
            Net.post(
                activity.mContext,
                UrlUtils().jewelPay,
                mapOf(
                    "order_no" to orderNo
                ),
                object : Net.Callback(activity.mContext, false) {
                    override fun onSuccess(t: Any?) {
                        val refreshLayout: SmartRefreshLayout? =
                            activity.findViewById(R.id.srl)
                        // The safe call skips the refresh if the activity has no view with id srl.
                        refreshLayout?.autoRefresh()
                        val chatInfo = ChatInfo()
                        chatInfo.type = V2TIMConversation.V2TIM_C2C
                        // The user id and nickname are read from activity.bean when the reply
                        // arrives, so both are null if the bean has not been loaded by then.
                        chatInfo.id = activity.bean?.user_id
                        chatInfo.chatName = activity.bean?.nickname
                        val intent =
                            Intent(activity.mContext, ChatActivity::class.java)
                        intent.putExtra("chat_info", chatInfo)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }

                    // The empty body means a failed request gives no feedback from this callback.
                    override fun onError(apiException: Throwable?) {
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        // The toast is shown after the base callback has handled the status and
                        // message.
                        ToastUtils.showShort(msg)
                    }
                })
    }
}
