/*
 * Pairs the view callback that receives a page of dynamic entries with the abstract presenter
 * request that fetches one page for a user id.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MyDynamicContract {
    interface View : BaseView {
        fun getMyDynamicList(mutableList: MutableList<MyDymicBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getMyDynamicList(user_id: String, page: Int)
    }
}
