/*
 * Pairs the recharge log view, which receives a parsed page of records, with a presenter that
 * fetches a page by its number.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.recharge_log

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class RechargeLogContract {
    interface View : BaseView {
        fun rechargeRecord(list: MutableList<RechargeLogBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun rechargeRecord(page: Int)
    }
}
