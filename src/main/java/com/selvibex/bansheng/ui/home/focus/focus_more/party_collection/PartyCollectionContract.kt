/*
 * Pairs a view that receives one page of collected parties with a presenter that requests a page
 * by its number.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.party_collection

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class PartyCollectionContract {
    interface View : BaseView {
        fun cellectionPartyList(data: MutableList<PartyCollectionBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun cellectionPartyList(page:Int)
    }
}
