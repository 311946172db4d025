/*
 * Defines the view that receives one page of live rooms, or null, and the presenter that requests
 * that page by type, flags and page number.
 */
package com.selvibex.bansheng.ui.live

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class LiveChildContract {

    interface View : BaseView {
        fun getLiveRankList(mutableList: MutableList<LiveBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getLiveRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int)
    }
}
