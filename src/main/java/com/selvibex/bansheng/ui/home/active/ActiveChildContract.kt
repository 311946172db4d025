/*
 * The view receives a possibly null list of ActiveBean, and the presenter loads one by type and
 * page number.
 */
package com.selvibex.bansheng.ui.home.active

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ActiveChildContract {
    interface View : BaseView {
        fun getDynamicList(mutableList: List<ActiveBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getDynamicList(type: Int, page: Int)
    }
}
