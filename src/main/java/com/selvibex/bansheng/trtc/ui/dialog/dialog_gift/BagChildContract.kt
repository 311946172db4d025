/*
 * Pairs a presenter that requests one page of bag gifts with a view that receives the resulting
 * list, which may be null.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class BagChildContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getMyBackGift(page: Int)
    }

    interface View : BaseView {
        fun getMyBackGift(mutableList: MutableList<BagBean>?)
    }
}
