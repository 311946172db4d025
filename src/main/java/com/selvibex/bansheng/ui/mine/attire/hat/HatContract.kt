/*
 * Pairs the hat list view callback with a presenter that fetches one page of attire for a type.
 */
package com.selvibex.bansheng.ui.mine.attire.hat

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class HatContract {
    interface View : BaseView {
        fun getAttireList(mutableList: MutableList<HatBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getAttireList(type: Int, page: Int)
    }
}
