/*
 * Pairs the view callbacks with the presenter requests: getUserInfo(user_id) is answered with a
 * possibly null bean, and addFollows is answered with a focus flag.
 */
package com.selvibex.bansheng.ui.mine.my_info

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.main.UserBean

class MyInfoContract {
  interface View : BaseView {
    fun getUserInfo(userBean: UserBean.UserinfoBean?)
    fun addFollows(is_focus: Int)
  }

  abstract class Present : BasePresent<MyInfoContract.View>() {
    abstract fun getUserInfo(user_id: String)
    abstract fun addFollows(user_id: String, is_focus: Int)
  }
}
