/*
 * Pairs a presenter that loads one page of attire items by type with a view that receives the
 * resulting list, which may be null.
 */
package com.selvibex.bansheng.ui.mine.attire.bubble

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class BubbleContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getAttireList(type: Int, page: Int)
    }

    interface View : BaseView {
        fun getAttireList(mutableList: MutableList<BubbleBean>?)
    }
}
