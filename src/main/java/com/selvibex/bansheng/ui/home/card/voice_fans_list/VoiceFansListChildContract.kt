/*
 * Pairs a view that receives each fetched page of VoiceFansBean items with a presenter that
 * requests either the fans list or the idol list by page number.
 */
package com.selvibex.bansheng.ui.home.card.voice_fans_list

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class VoiceFansListChildContract {
    interface View : BaseView {
        fun getVoiceFansList(mutableList: MutableList<VoiceFansBean>?);
        fun getVoiceIdolList(mutableList: MutableList<VoiceFansBean>?);
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getVoiceFansList(page: Int)

        abstract fun getVoiceIdolList(page: Int)
    }

}
