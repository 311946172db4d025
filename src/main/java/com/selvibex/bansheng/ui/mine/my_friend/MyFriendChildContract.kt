/*
 * Pairs a view interface with an abstract presenter. The presenter loads a page of users for a
 * given type and changes the follow state of one user. Results come back through the View
 * callbacks, with position naming the row to refresh.
 */
package com.selvibex.bansheng.ui.mine.my_friend

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MyFriendChildContract {

    interface View: BaseView{
        /**
         * 获取关注用户信息
         */
        fun getFollowsUser(mutableList: MutableList<MyFriendBean>?)

        /**
         * 关注用户
         */
        fun addFollows(is_focus: Int, position: Int)
    }

    abstract class Present : BasePresent<View>(){
        /**
         * 获取关注用户信息
         */
        abstract fun getFollowsUser(page: Int,type: Int)

        /**
         * 关注用户
         */
        abstract fun addFollows(user_id: String, is_focus: Int, position: Int)
    }

}
