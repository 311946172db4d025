/*
 * Pairs a view that receives the charm ranking result with a presenter that requests it for a time
 * value.
 */
package com.selvibex.bansheng.ui.home.globalrank.left

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GlobalRankChildContract {

    interface View : BaseView {
        fun getUserCharmRankList(bean: GlobalRankBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getUserCharmRankList(time: Int)
    }
}
