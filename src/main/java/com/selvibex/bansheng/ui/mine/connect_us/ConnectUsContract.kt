/*
 * Pairs the contact view callback, which takes a possibly null ContactBean, with the presenter
 * request that supplies it.
 */
package com.selvibex.bansheng.ui.mine.connect_us

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ConnectUsContract {
    interface View : BaseView {
        fun contactus(contactBean: ContactBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun contactus()
    }
}
