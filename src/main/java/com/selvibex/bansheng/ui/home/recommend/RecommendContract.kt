/*
 * Declares the recommend page's view callbacks, each taking a nullable list, and an abstract
 * presenter bound to that view through BasePresent, whose subclass implements the fetch methods.
 */
package com.selvibex.bansheng.ui.home.recommend

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.live.LiveBean
import com.selvibex.bansheng.ui.party.PartyBean

class RecommendContract {
    interface View : BaseView {
        /**
         * Each callback's list may be null, so implementations must handle null as well as empty.
         */
        fun getSkillList(mutableList: MutableList<RecommendSkillBean>?)
        fun getLiveRankList(mutableList: MutableList<LiveBean>?)
        fun getPartyRankList(mutableList: MutableList<PartyBean>?)
        fun getPartyRankList2(mutableList: MutableList<PartyBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getSkillList()
        abstract fun getLiveRankList(type_id:String,all:Int,is_recommend:Int,thispage:Int)
        /**
         * Only index is nullable here; every other argument is required.
         */
        abstract fun getPartyRankList(type_id:String,all:Int,is_recommend:Int,pagenum:Int,index:Int?)
    }
}
