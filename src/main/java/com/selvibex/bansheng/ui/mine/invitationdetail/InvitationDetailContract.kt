/*
 * Declares empty view and presenter types for the invite-code detail screen.
 */
package com.selvibex.bansheng.ui.mine.invitationdetail

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class InvitationDetailContract {
    interface View :BaseView{

    }
    abstract class Present :BasePresent<View>(){

    }
}
