/*
 * Pairs the profit view and presenter: Present.getLastweekProfit fetches the data, and
 * View.getLastweekProfit receives a ProfitBean or null.
 */
package com.selvibex.bansheng.ui.mine.invitation.profit

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

/**
 *    desc   : 收益 契约
 */
class ProfitContract {
    interface View : BaseView {
        fun getLastweekProfit(bean: ProfitBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getLastweekProfit()
    }
}
