/*
 * Declares the main screen's presenter calls, binding a client id, leaving a party, cancelling a
 * queue place, and fetching the user signature and own profile, plus the view callbacks that
 * receive their results.
 */
package com.selvibex.bansheng.ui.main

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MainContract {

    abstract class Present : BasePresent<View>() {
        abstract fun bind(client_id: String)
        abstract fun outParty(party_id: String)
        abstract fun getUsersig()
        abstract fun getMyUserInfo()
        abstract fun cancelLineUp(party_id: String, user_id: String, room_type: Int)
    }

    interface View : BaseView {
        fun outParty()
        fun bind()
        fun getUsersig(userSig: String?)
        fun getMyUserInfo(userBean: UserBean.UserinfoBean?)
    }

}
