/*
 * Pairs a search view that receives a GlobalSearchBean with a presenter that starts a search from
 * a query string.
 */
package com.selvibex.bansheng.ui.home.globalsearch

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GlobalSearchContract {
    interface View : BaseView {
        fun GlobalSearch(bean: GlobalSearchBean)
    }

    abstract class Present : BasePresent<View>() {
        //全局搜索
        abstract fun GlobalSearch(search: String)
    }


}
