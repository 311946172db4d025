/*
 * Pairs the presenter's page request withdrowRecord(page) with the view callback that receives
 * that page's records, or null.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw.withdraw_log

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class WithdrawLogContract {
    abstract class Present: BasePresent<View>() {
        abstract fun withdrowRecord(page: Int)
    }
    interface View: BaseView{
        fun withdrowRecord(mutableList: List<WithdrawLogBean>?)
    }
}
