/*
 * Declares the view callbacks and presenter requests that `AnchorVerifyActivity` and
 * `AnchorVerifyPresent` use to fetch anchor types and submit an application.
 */
package com.selvibex.bansheng.ui.mine.anchor_verify

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class AnchorVerifyContract {
    interface View : BaseView {
        fun getAnchorType(mutableList: MutableList<AnchorTypeBean>?)
        fun anchorApply()
    }

    abstract class Present : BasePresent<AnchorVerifyContract.View>() {
        abstract fun getAnchorType()
        abstract fun anchorApply(type_id: String, desc: String)
    }
}
