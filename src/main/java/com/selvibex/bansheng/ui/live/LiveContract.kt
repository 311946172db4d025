/*
 * Pairs a presenter that requests live-room types with a view that receives them as a possibly
 * null LiveTypeBean list.
 */
package com.selvibex.bansheng.ui.live

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class LiveContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getLiveType()
    }

    interface View : BaseView {
        fun getLiveType(mutableList: MutableList<LiveTypeBean>?)
    }
}
