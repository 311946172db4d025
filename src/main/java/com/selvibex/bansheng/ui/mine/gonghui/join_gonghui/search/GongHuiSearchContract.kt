/*
 * Declares the presenter–view pair for the search. The presenter starts a lookup from a search
 * string, and the view receives the resulting bean list through a method with the same name.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.search

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GongHuiSearchContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getGuildList(search: String)
    }

    interface View : BaseView {
        fun getGuildList(mutableList: MutableList<GongHuiSearchBean>)
    }
}
