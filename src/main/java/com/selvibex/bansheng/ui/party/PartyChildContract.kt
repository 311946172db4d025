/*
 * Pairs the party rank list callback with its presenter, which requests one page of ranks filtered
 * by type_id, all and is_recommend.
 */
package com.selvibex.bansheng.ui.party

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class PartyChildContract {
    interface View:BaseView{
        fun getPartyRankList(mutableList: MutableList<PartyBean>?)
    }
    abstract class Present:BasePresent<View>(){
        abstract fun getPartyRankList(type_id:String,all:Int,is_recommend:Int,thispage:Int)
    }
}
