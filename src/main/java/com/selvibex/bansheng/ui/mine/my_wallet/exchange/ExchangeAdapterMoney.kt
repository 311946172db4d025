/*
 * Binds each ExchangeBean to an item_recharge row, showing its sound_coin and its money prefixed
 * with ￥, and styles the row by isChecked. Both branches set the background, the icon and all
 * three text colours, so a recycled row never keeps the look of the item it showed before.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class ExchangeAdapterMoney(data: MutableList<ExchangeBean>) : BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_recharge, data) {

    override fun convert(helper: BaseViewHolder?, item: ExchangeBean?) {
        helper?.setText(R.id.tv_first,"${item?.sound_coin}")
        helper?.setText(R.id.tv_second,"￥${item?.money}")
        // A null item or a false or null isChecked falls to the unchecked style. tv_third is only
        // recoloured here; its text comes from the layout.
        if (item?.isChecked == true){
            helper?.setBackgroundRes(R.id.ll_bg,R.drawable.bg_r10_8f68dd_6b7ddb)
            helper?.setImageResource(R.id.iv,R.mipmap.voice_coin)
            helper?.setTextColor(R.id.tv_first,mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_third,mContext.resources.getColor(R.color.white))
            helper?.setTextColor(R.id.tv_second,mContext.resources.getColor(R.color.white))
        }else {
            helper?.setBackgroundRes(R.id.ll_bg,R.drawable.bg_r10_trans_main)
            helper?.setImageResource(R.id.iv,R.mipmap.voice_coin)
            helper?.setTextColor(R.id.tv_first,mContext.resources.getColor(R.color.color_text))
            helper?.setTextColor(R.id.tv_third,mContext.resources.getColor(R.color.color_99))
            helper?.setTextColor(R.id.tv_second,mContext.resources.getColor(R.color.color_99))
        }
    }
}
