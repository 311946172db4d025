/*
 * Declares the view and presenter pair for the exchange screen. The presenter loads two config
 * lists and performs two kinds of exchange. Each result returns through the View methods named
 * here.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ExchangeContract {

    interface View : BaseView {
        fun getExchangeConfig(mutableList: MutableList<ExchangeBean>?)
        fun getExchsoundConfig(mutableList: MutableList<ExchangeBean>?)
        fun exchange(msg: String)
        fun exchangeSoundcoin(msg: String)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun getExchangeConfig()
        abstract fun getExchsoundConfig()
        /**
         * Either argument may be null; the implementation drops null or empty values from the
         * request instead of sending them blank.
         */
        abstract fun exchange(exchange_id: String?,sound_coin:String?)
        abstract fun exchangeSoundcoin(exchange_id: String?,sound_coin:String?)

    }


}
