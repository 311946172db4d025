/*
 * Pairs the register presenter's two requests with the view callbacks each one fires after a
 * successful response.
 */
package com.selvibex.bansheng.ui.mine.register

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class RegisterContract {
    abstract class Present :BasePresent<View>(){
        abstract fun setpwd(password:String,repPassword:String)
        abstract fun bindUser(invite_no:String)
    }

    interface View :BaseView {
        fun setpwd()
        fun bindUser()
    }

}
