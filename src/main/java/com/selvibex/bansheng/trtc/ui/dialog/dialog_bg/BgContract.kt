/*
 * Pairs the background dialog's view and presenter: the presenter loads default backgrounds and
 * saves a party's chosen background, reporting results back through the view.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_bg

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.trtc.ui.room.party_setting.BgBean

class BgContract {
    interface View : BaseView {

        fun setParty()

        fun getDefaultBackground(mutableList: MutableList<BgBean>?)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun setParty(party_id: String, background: String)

        abstract fun getDefaultBackground(room_type: Int)

    }
}
