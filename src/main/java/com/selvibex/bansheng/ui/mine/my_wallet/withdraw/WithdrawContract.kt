/*
 * Pairs the withdrawal view, which shows a server message, with a presenter that submits an amount
 * string.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class WithdrawContract {
    interface View : BaseView {
        fun withdrow(msg: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun withdrow(money: String)
    }
}
