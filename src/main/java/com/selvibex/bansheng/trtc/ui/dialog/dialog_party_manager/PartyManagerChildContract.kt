/*
 * Declares the view and presenter contract for one party manager list. The presenter loads pages
 * and removes members through the server, and reports back through the view's getList and
 * partyManageSetDel.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class PartyManagerChildContract {
    interface View : BaseView {
        fun getList(beans: MutableList<PartyManagerChildBean>?)
        fun partyManageSetDel(bean: PartyManagerChildBean?, type: Int, pos: Int)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList(party_id: String, item: Int, p: Int, room_type: Int)
        abstract fun partyManageSetDel(party_id: String, bean: PartyManagerChildBean?, pos: Int, type: Int, room_type: Int)
    }
}
