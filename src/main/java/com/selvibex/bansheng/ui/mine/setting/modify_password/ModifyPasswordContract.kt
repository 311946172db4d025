/*
 * Defines both sides of the password-reset screen: the View receives success callbacks, and the
 * Present takes the mobile number and form fields and sends the requests.
 */
package com.selvibex.bansheng.ui.mine.setting.modify_password

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ModifyPasswordContract {
    interface View : BaseView {
        fun send_code()
        fun setpwd()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun send_code(mobile: String, event: String)
        abstract fun setpwd(mobile: String, password: String, repPassword: String, captcha: String)
    }
}
