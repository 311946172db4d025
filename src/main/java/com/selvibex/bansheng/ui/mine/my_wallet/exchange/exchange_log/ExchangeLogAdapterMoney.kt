/*
 * Fills each item_recharge_log row of the money log with the fixed label "兑换余额", the record's
 * createtime and its money amount prefixed with "+". Kotlin renders a null amount in the template
 * as "+null".
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange.exchange_log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class ExchangeLogAdapterMoney(data: MutableList<ExchangeLogBean>) : BaseQuickAdapter<ExchangeLogBean, BaseViewHolder>(R.layout.item_recharge_log, data) {

    override fun convert(helper: BaseViewHolder?, item: ExchangeLogBean?) {
        helper?.setText(R.id.tv_order,"兑换余额")
                ?.setText(R.id.tv_time,item?.createtime)
                ?.setText(R.id.tv_count,"+${item?.money}")
    }
}
