/*
 * Pairs the invite-code request on the presenter with the view callback that receives its parsed
 * InviteBean.
 */
package com.selvibex.bansheng.ui.mine.invitation.invite

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class InviteContract {

    abstract class Present : BasePresent<View>() {
        abstract fun getInviteCode()
    }

    interface View : BaseView {
        fun getInviteCode(bean: InviteBean?)
    }
}
