/*
 * Links the view callback, which receives a parsed page or null, with the presenter request by
 * page and type.
 */
package com.selvibex.bansheng.ui.mine.invitation.log

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class InvitationWithdrawLogContract {

    interface View : BaseView {
        fun getRebateList(bean: InvitationWithdrawLogBean?)


    }

    abstract class Present : BasePresent<View>() {
        abstract fun getRebateList(page: Int, pretype: Int)

    }

}
