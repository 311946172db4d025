/*
 * Pairs the withdraw screen's view callbacks with the presenter's two requests: the view receives
 * the withdrawal reply message and the rebate balance text.
 */
package com.selvibex.bansheng.ui.mine.invitation.withdraw

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class InvitationWithdrawContract {
    interface View : BaseView {
        fun withdrow(msg: String)
        fun getRebateMoney(money: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun withdrow(money: String)
        abstract fun getRebateMoney()
    }

}
