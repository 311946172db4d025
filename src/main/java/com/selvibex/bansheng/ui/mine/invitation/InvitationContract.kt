/*
 * Pairs the rebate request on the presenter with the view callback that receives its parsed
 * InvitationBean.
 */
package com.selvibex.bansheng.ui.mine.invitation

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class InvitationContract {

    abstract class Present : BasePresent<View>() {
        abstract fun getRebateCount()
    }

    interface View : BaseView {
        fun getRebateCount(bean: InvitationBean?)
    }
}
