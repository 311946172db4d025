/*
 * Declares the exchange-log view and presenter pair. Each presenter request takes a page number,
 * and its records come back as a nullable list through the matching View method.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange.exchange_log

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ExchangeLogContract {

    interface View : BaseView {
        fun rechargeRecord(mutableList: MutableList<ExchangeLogBean>?)
        fun exchsoundRecord(mutableList: MutableList<ExchangeLogBean>?)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun rechargeRecord(page: Int)
        abstract fun exchsoundRecord(page: Int)

    }


}
