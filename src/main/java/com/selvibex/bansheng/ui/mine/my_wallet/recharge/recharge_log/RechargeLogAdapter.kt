/*
 * Binds each recharge record to an item row. The row shows a title built from the payment type,
 * the creation time, and the amount with a plus sign in front.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.recharge_log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class RechargeLogAdapter(list: MutableList<RechargeLogBean>): BaseQuickAdapter<RechargeLogBean, BaseViewHolder>(R.layout.item_recharge_log, list) {
    override fun convert(helper: BaseViewHolder?, item: RechargeLogBean?) {
        // Codes "1" to "3" each pick a fixed label. Any other value, including a null item, falls
        // back to the generic label.
        var type = when (item?.away){
            "1" -> {
                "微信"
            }
            "2" -> {
                "支付宝"
            }
            "3" -> {
                "银行卡"
            }
            else -> {
                "其他方式"
            }
        }
        helper?.setText(R.id.tv_title, "${type}充值")
                ?.setText(R.id.tv_time, item?.createtime)
                ?.setText(R.id.tv_money, "+${item?.jewel}")
    }
}
