/*
 * Pairs an empty home view interface with an abstract presenter typed to it.
 */
package com.selvibex.bansheng.ui.home

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class HomeContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
