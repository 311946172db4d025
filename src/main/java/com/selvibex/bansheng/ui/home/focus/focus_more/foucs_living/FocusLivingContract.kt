/*
 * Pairs the view and presenter roles: the presenter fetches one page of followed live rooms, and
 * the view receives the parsed list.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class FocusLivingContract {
    interface View : BaseView {
        fun getFollowsLive(mutableList: MutableList<FocusLivingBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getFollowsLive(is_online: Int, page: Int)
    }
}
