/*
 * Renders each recharge option as a row showing its diamond amount and its price in yuan. The row
 * switches between a highlighted and a plain style based on the item's isChecked flag.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class RechargeAdapter(data: MutableList<RechargeBean>) :
    BaseQuickAdapter<RechargeBean, BaseViewHolder>(
        R.layout.item_recharge,
        data
    ) {

    /**
     * Both branches below set the same background, icon and text colours. Rows are reused, so a
     * row that was once checked gets its plain style back here. The tv_now view is hidden on every
     * bind, since setGone with false sets it to GONE in this adapter library.
     */
    override fun convert(helper: BaseViewHolder?, item: RechargeBean?) {
        helper?.setText(R.id.tv_diamond, item?.jewel + "钻石")?.setText(R.id.tv_origin, "￥" + item?.money)
            ?.setGone(R.id.tv_now, false)
        // Only an explicit true counts as checked. A null item or a null flag falls through to the
        // plain style.
        if (item?.isChecked == true) {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_8f68dd_6b7ddb)
            helper?.setImageResource(R.id.iv_diamond, R.mipmap.ic_recharge_diamond_white)
            helper?.setTextColor(R.id.tv_diamond, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_origin, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_now, mContext.resources.getColor(R.color.white))
        } else {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_trans_main)
            helper?.setImageResource(R.id.iv_diamond, R.mipmap.ic_recharge_diamond)
            helper?.setTextColor(R.id.tv_diamond, mContext.resources.getColor(R.color.color_text))
            helper?.setTextColor(R.id.tv_origin, mContext.resources.getColor(R.color.color_99))
            helper?.setTextColor(R.id.tv_now, mContext.resources.getColor(R.color.color_99))
        }
    }
}
