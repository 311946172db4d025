/*
 * Fills each cell of the jewel exchange grid with the option's sound_coin value in large text and
 * its jewel amount followed by "钻". It then styles the cell by the item's isChecked flag, which
 * ExchangeActivity sets when an option is tapped. With a null item both texts read "null", because
 * toString on a null value returns "null".
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class ExchangeAdapterJewel(data: MutableList<ExchangeBean>) :
    BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_recharge, data) {
    override fun convert(helper: BaseViewHolder?, item: ExchangeBean?) {
        helper?.setText(R.id.tv_big, item?.sound_coin.toString())?.setText(
            R.id.tv_small,
            item?.jewel.toString() + "钻"
        )
        // Checked cells get the highlight background and white text. Both branches set every
        // colour because view holders are reused, and a skipped attribute would keep an earlier
        // item's style.
        if (item != null && item.isChecked) {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_8f68dd_6b7ddb)
            helper?.setImageResource(R.id.iv_coin, R.mipmap.voice_coin)
            helper?.setTextColor(R.id.tv_big, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_big2, mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_small, mContext.resources.getColor(R.color.white))
        } else {
            helper?.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_trans_main)
            helper?.setImageResource(R.id.iv_coin, R.mipmap.voice_coin)
            helper?.setTextColor(R.id.tv_big, mContext.resources.getColor(R.color.color_text))
            helper?.setTextColor(R.id.tv_big2, mContext.resources.getColor(R.color.color_99))
            helper?.setTextColor(R.id.tv_small, mContext.resources.getColor(R.color.color_99))
        }
    }
}
