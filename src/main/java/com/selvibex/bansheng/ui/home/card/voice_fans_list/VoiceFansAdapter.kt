/*
 * Binds each VoiceFansBean into an item_voice_fans row: ImageLoader.loadHead loads the avatar, and
 * nickname and type_name fill two text views. The three action views send their taps through the
 * adapter's child-click listener. The type given at construction decides which actions appear, so
 * one adapter class serves both lists.
 */
package com.selvibex.bansheng.ui.home.card.voice_fans_list

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class VoiceFansAdapter(data: MutableList<VoiceFansBean>, var type: Int) :
    BaseQuickAdapter<VoiceFansBean, BaseViewHolder>(R.layout.item_voice_fans, data) {
    override fun convert(helper: BaseViewHolder?, item: VoiceFansBean?) {
        ImageLoader.loadHead(
            mContext,
            helper?.getView(R.id.iv_g_head1),
            item?.avatar
        )

        helper?.setText(R.id.tv_name, item?.nickname)
            ?.setText(R.id.tv_voice_type, item?.type_name)
            ?.addOnClickListener(R.id.tv_liao)?.addOnClickListener(R.id.tv_send_gift)
            ?.addOnClickListener(R.id.tv_cancel)

        val mTVLiao = helper?.getView<TextView>(R.id.tv_liao)
        val mTVSendGift = helper?.getView<TextView>(R.id.tv_send_gift)
        val mTVCancel = helper?.getView<TextView>(R.id.tv_cancel)
        // Type 1 shows only tv_liao, and any other value, such as 2, hides it and shows
        // tv_send_gift and tv_cancel. Each branch sets all three views, so a recycled row never
        // keeps visibility left over from an earlier bind.
        if (type == 1) {
            mTVLiao?.visibility = View.VISIBLE
            mTVSendGift?.visibility = View.GONE
            mTVCancel?.visibility = View.GONE
        } else {
            mTVLiao?.visibility = View.GONE
            mTVSendGift?.visibility = View.VISIBLE
            mTVCancel?.visibility = View.VISIBLE
        }
    }

}
