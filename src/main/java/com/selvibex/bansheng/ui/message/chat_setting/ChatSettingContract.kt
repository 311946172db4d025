/*
 * Sets out the chat-settings contract: the presenter takes a user id to load a profile or
 * blacklist it, and the view gets the parsed user info or a blacklist-success signal.
 */
package com.selvibex.bansheng.ui.message.chat_setting

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.main.UserBean

class ChatSettingContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getUserInfo(user_id: String)
        abstract fun addBlacklist(black_user_id: String)
    }

    interface View : BaseView {
        fun getUserInfo(userinfoBean: UserBean.UserinfoBean?)
        fun addBlacklist()
    }
}
