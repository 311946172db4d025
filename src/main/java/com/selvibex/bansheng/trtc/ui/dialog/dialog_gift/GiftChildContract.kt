/*
 * Pairs a gift page view, which receives a possibly null list of gifts, with a presenter that
 * requests that list for a type string.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GiftChildContract {
    interface View : BaseView {
        fun giftWall( mutableList: MutableList<GiftBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun giftWall(type:String)
    }
}
