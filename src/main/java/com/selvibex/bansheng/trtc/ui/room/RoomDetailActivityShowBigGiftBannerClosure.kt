/*
 * Binds the layout of a big-gift banner pop-up. It records the banner's sequence slot in
 * activity.bigGiftSequence as true on show and false on dismiss, pushes the body down by a shared
 * top padding, loads the gift image and builds a sender, receiver and gift line with the gift
 * parts coloured. Tapping the body asks for the room in the message's party_info to be opened and
 * dismisses the banner. paddingTopHeight is read on each bind and must hold a non-null value.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialTextUnit
import com.blankj.utilcode.util.ConvertUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.room.bean.BigMessageBean
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.CustomPopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout
import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityShowBigGiftBannerClosure(
    val activity: RoomDetailActivity,
    val sequence: Int,
    val paddingTopHeight: AtomicReference<Float?>,
    val bean: BigMessageBean?,
    layoutId: Int
) :
    OnBindView<CustomPopTip>(layoutId) {
    override fun onBind(dialog: CustomPopTip?, v: View) {
        val box_root: DialogXBaseRelativeLayout = v.findViewById(R.id.box_root)
        val box_body: LinearLayout = v.findViewById(R.id.box_body)
        val img_dialogx_pop_icon: ImageView = v.findViewById(R.id.img_dialogx_pop_icon)
        val txt_dialogx_pop_text: TextView = v.findViewById(R.id.txt_dialogx_pop_text)
        // Track whether the banner for this sequence slot is currently on screen
        box_root.setOnLifecycleCallBack(object : DialogXBaseRelativeLayout.OnLifecycleCallBack() {
            override fun onShow() {
                activity.bigGiftSequence.set(sequence, true)
            }

            override fun onDismiss() {
                activity.bigGiftSequence.set(sequence, false)
            }
        })
        // The !! throws if paddingTopHeight holds null; the dp value is converted to pixels and
        // applied to the top edge only.
        box_body.setPadding(0, ConvertUtils.dp2px(paddingTopHeight.get()!!), 0, 0)
        ImageLoader.loadImage(
            activity.applicationContext, img_dialogx_pop_icon,
            bean?.notice_info?.gift_image
        )
        // Bronze #CD7F32 is the fallback: used when gift_rgb_color is null, and kept when
        // parseColor throws on a malformed string such as "#12".
        var giftColor = Color.parseColor("#CD7F32")
        try {
            giftColor = Color.parseColor(bean?.notice_info?.gift_rgb_color ?: "#CD7F32")
        } catch (e: Exception) {
        }
        val simplifySpanBuild = SimplifySpanBuild("")
        // Nullable fields are joined as text, so a missing sender or receiver shows as "null".
        simplifySpanBuild.append(SpecialTextUnit(bean?.notice_info?.sender + " 送给 " + bean?.notice_info?.receiver))
        simplifySpanBuild.append(
            SpecialTextUnit(" " + bean?.notice_info?.gift_name + ",").setTextColor(
                giftColor
            )
        )
        simplifySpanBuild.append(
            SpecialTextUnit(" " + bean?.notice_info?.gift_num + ",").setTextColor(
                giftColor
            )
        )
        simplifySpanBuild.append("快来围观啊")
        txt_dialogx_pop_text.text = simplifySpanBuild.build()
        box_body.setOnClickListener {
            // A new RoomDetailActivity instance is created only to call enterRoomDetail with the
            // banner's context.
            RoomDetailActivity().enterRoomDetail(
                activity.mContext,
                bean?.party_info?.party_id.toString() ?: "",
                bean?.party_info?.room_type,
                ""
            )
            dialog?.dismiss()
        }
    }
}
