/*
 * Declares the login screen's contract: a View interface with one callback per finished request
 * and an abstract Present bound to that View through BasePresent. The presenter takes the raw
 * inputs, such as phone number, captcha, tokens and invite code, and reports back through the
 * matching View method.
 */
package com.selvibex.bansheng.ui.mine.login

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.main.UserBean

class LoginContract {
    interface View : BaseView {
        /**
         * Receives the parsed user for both the captcha login and the password login, or null when
         * the response body was null.
         */
        fun mobilelogin(userBean: UserBean?)
        fun send_code()
        fun onLogin(userBean: UserBean?)
        fun bindUser()
        fun updateSiteInfo()

    }

    abstract class Present : BasePresent<View>() {
        abstract fun mobilelogin(mobile: String,captcha: String)
        /**
         * 发送验证码
         */
        abstract fun send_code(mobile: String,event: String)
        abstract fun onLogin(tokenT: String,accessToken: String)
        abstract fun passwordlogin(account: String,password: String)

        /**
         * 绑定邀请
         */
        abstract fun bindUser(invite_no: String)

        /**
         * Has no View callback; its result feeds the voice-room login handled by UsersigCallback.
         */
        abstract fun getUsersig()
        /**
         * 强制下麦
         */
        abstract fun updateSiteInfo(user_id: String?)

    }

}
