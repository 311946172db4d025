/*
 * Binds each WithdrawLogBean to an item_recharge_log row, filling a fixed label, the record's
 * createtime and its money with a "+" in front.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw.withdraw_log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class WithdrawLogAdapter(data: List<WithdrawLogBean>) : BaseQuickAdapter<WithdrawLogBean, BaseViewHolder>(R.layout.item_recharge_log, data) {
    override fun convert(helper: BaseViewHolder?, item: WithdrawLogBean?) {
        helper?.setText(R.id.tv, "提现")
            ?.setText(R.id.tv_time, item?.createtime)
            ?.setText(R.id.tv_num, "+" + item?.money)
    }

}
