/*
 * Opens a one-to-one chat with the order's user when the attached view is clicked. It builds a
 * ChatInfo from bean.user_id and bean.nickname and starts ChatActivity with it. This matches what
 * the payment callback does after a successful payment, except that this listener reads its own
 * bean rather than activity.bean. The extra view holders in the constructor are not read here.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selvibex.bansheng.ui.message.ChatActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.util.concurrent.atomic.AtomicReference

/**
 *@Description:聊天
 */
internal class OrderDetailActivityGetReciveInfoInlinedAlsoLambda5(
    val bean: OrderDetailBean,
    val activity: OrderDetailActivity,
    val sivPlay: AtomicReference<SVGAImageView?>,
    val riv: AtomicReference<RoundedImageView?>,
    val riv2: AtomicReference<RoundedImageView?>,
    val ivStatus: AtomicReference<ImageView?>,
    val tvIsOnline: AtomicReference<TextView?>,
    val tvId: AtomicReference<TextView?>,
    val btnFocus: AtomicReference<TextView?>,
    val llUser: AtomicReference<LinearLayout?>,
    val orderBean: OrderDetailBean,
    val tvSkillName: AtomicReference<TextView?>,
    val tvServiceNum: AtomicReference<TextView?>,
    val tvRemarks: AtomicReference<TextView?>,
    val tvPrice: AtomicReference<TextView?>,
    val tvUnit: AtomicReference<TextView?>,
    val tvVoiceTime: AtomicReference<TextView?>,
    val llVoicePlay: AtomicReference<LinearLayout?>,
    val ivPlayDefault: AtomicReference<ImageView?>,
    val ivPlayStatus: AtomicReference<ImageView?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //点击跳转聊天界面
        val chatInfo = ChatInfo()
        // V2TIM_C2C marks the conversation as a single-user chat rather than a group.
        chatInfo.type = V2TIMConversation.V2TIM_C2C
        chatInfo.id = bean.user_id
        chatInfo.chatName = bean.nickname
        val intent = Intent(activity.mContext, ChatActivity::class.java)
        // ChatInfo travels as an intent extra under the key chat_info, which the receiving screen
        // must read with the same key.
        intent.putExtra("chat_info", chatInfo)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
