/*
 * Defines the contract between the home focus screen's view and presenter. The presenter's fetch
 * methods take page and pageNum for paging, and the view receives each result through its own
 * callback.
 */
package com.selvibex.bansheng.ui.home.focus

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living.FocusLivingBean
import com.selvibex.bansheng.ui.home.focus.focus_more.party_collection.PartyCollectionBean

class FocusContract {

    interface View : BaseView {
        /**
         * Results arrive as nullable lists, so implementations must handle null as well as empty.
         */
        fun getFollowsLiveOn(mutableList: MutableList<FocusLivingBean>?)
        fun getFollowsLiveOff(mutableList: MutableList<FocusNoliveBean>?)
        fun collectionPartyList(mutableList: MutableList<PartyCollectionBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getFollowsLive(is_online: Int,page: Int, pageNum: Int)
        abstract fun collectionPartyList(page: Int, pageNum: Int)
    }
}
