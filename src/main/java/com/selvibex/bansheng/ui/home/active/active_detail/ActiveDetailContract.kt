/*
 * Pairs a view and a presenter for the dynamic detail screen: each presenter request has a view
 * callback of the same name that receives its result.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ActiveDetailContract {
    interface View : BaseView {
        fun getCommitList(mutableList: MutableList<CommentBean>?)

        /**
         * Receives the same type value that was sent to Present.addFollows.
         */
        fun addFollows(is_focus: Int)

        fun addCommit()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getCommitList(dynamic_id: String, page: Int)

        abstract fun addFollows(user_id: String, is_focus: Int)

        abstract fun addCommit(dynamic_id: String, content: String)
    }
}
