/*
 * Pairs a view that receives the parsed ranking payload, possibly null, with a presenter whose
 * getList starts the request.
 */
package com.selvibex.bansheng.ui.home.globalrank.right

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GlobalRankRightContract {
    interface View : BaseView {
        fun getList(bean: GlobalRankRightBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList()
    }

}
