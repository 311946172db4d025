/*
 * Declares the profile-edit contract: the presenter submits profile fields, with defaults for
 * omitted ones, and the view gets a no-data editUserInfo callback.
 */
package com.selvibex.bansheng.ui.mine.edit_info

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class EditContract {
    interface View : BaseView {
        fun editUserInfo()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun editUserInfo(avatar:String? = "",nickname:String? = null,gender:Int? = 0,age:String? = null,image:String? = null)
    }
}
