/*
 * Pairs the view callback that receives one page of followed users with the presenter request that
 * fetches a page by is_online flag.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

/**
 * desc：关注未开播
 */
class FocusNoliveContract {
    interface View : BaseView {
        fun getFollowsLive(mutableList: MutableList<FocusNoliveBean>?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getFollowsLive(is_online: Int, page: Int)

    }
}
