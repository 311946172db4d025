/*
 * Declares the party settings screen's contract: the presenter issues three requests keyed by room
 * type, and the view gets each result back through a method of the same name.
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.party.PartyTypeBean

class PartySettingContract {

    interface View : BaseView {
        fun getPatyType(mutableList: MutableList<PartyTypeBean>?)
        fun setParty()
        /**
         * Gets the default backgrounds, or null when the server sent no data.
         */
        fun getDefaultBackground(mutableList: MutableList<BgBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getPatyType(room_type: Int)
        abstract fun setParty(
                party_id: String,
                party_name: String,
                party_logo: String,
                party_pass: String,
                party_type: String,
                is_screen: Int,
                on_model: Int,
                background: String,
                room_type: Int
        )

        abstract fun getDefaultBackground(room_type: Int)
    }
}
