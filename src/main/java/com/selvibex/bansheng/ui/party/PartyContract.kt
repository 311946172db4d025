/*
 * Pairs a view that receives the party type list with a presenter that requests it without
 * parameters.
 */
package com.selvibex.bansheng.ui.party

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class PartyContract {
    interface View:BaseView{
        fun getPatyType(mutableList: MutableList<PartyTypeBean>?)
    }
    abstract class Present:BasePresent<PartyContract.View>(){
        abstract fun getPatyType()
    }
}
