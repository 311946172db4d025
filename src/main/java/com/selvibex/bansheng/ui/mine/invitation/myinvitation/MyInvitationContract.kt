/*
 * Pairs the invited-users view and presenter: Present.getMyUsers takes no arguments, and
 * View.getMyUsers receives the parsed result or null.
 */
package com.selvibex.bansheng.ui.mine.invitation.myinvitation

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

/**
 *    desc   : 我的邀请好友 契约
 */
class MyInvitationContract {
    interface View : BaseView {
        fun getMyUsers(bean: MyInvitationBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getMyUsers()
    }
}
