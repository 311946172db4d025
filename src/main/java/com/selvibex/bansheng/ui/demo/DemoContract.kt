/*
 * Pairs the presenter request indexGoods1, which takes an Int type, with a view callback that
 * receives a DemoBean list.
 */
package com.selvibex.bansheng.ui.demo

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class DemoContract {
    interface View : BaseView {
        fun indexGoods1(mutableList: MutableList<DemoBean>)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun indexGoods1(type: Int)
    }
}
