/*
 * Binds gift option rows with name and price text. A checked row gets a highlight on ll_bg whose
 * rounded corners depend on its position: top corners for the first row, bottom corners for the
 * last, and all corners otherwise.
 */
package com.selvibex.danwan.ui.fragment0.roomdetail.gift.gift.giftleft

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean

class GiftRightAdapter(data : List<GiftRightBean>) : BaseQuickAdapter<GiftRightBean, BaseViewHolder>(R.layout.item_gift_right, data){

    override fun convert(helper: BaseViewHolder?, item: GiftRightBean?) {

        helper?.setText(R.id.tv_name,item?.name)
            ?.setText(R.id.tv_price,item?.content)

        if (item?.isChecked == true) {
            // 选中时首尾条目使用圆角背景
            when (helper?.adapterPosition) {
                // Because when takes the first match, a one-item list (size 1, last index 0) gets
                // the top-rounded background, not the bottom one.
                0 -> {
                    helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_83949_tr_tl)
                }

                data.size - 1 -> {
                    helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_83949_br_bl)
                }
                else -> {
                    helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_83949)
                }
            }
        } else {
            // Resource 0 clears the background, so a recycled holder doesn't keep an earlier
            // highlight.
            helper?.setBackgroundRes(R.id.ll_bg, 0)
        }
    }
}
