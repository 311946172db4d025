/*
 * Defines the contract between the card screen and its presenter. Each abstract request on Present
 * pairs with a View callback that receives the parsed result, or null when there is none. Present
 * is bound to this View through BasePresent, so the presenter can reach the view.
 */
package com.selvibex.bansheng.ui.home.card

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.home.card.voice_type_list.VoiceTypeBean

class CardContract {

    interface View : BaseView {

        fun getVoiceTypeList(mutableList: MutableList<VoiceTypeBean>?)

        /**
         * Receives a list of CardAdapter.CardBean rather than a dedicated bean type.
         */
        fun getUserVoiceList(mutableList: MutableList<CardAdapter.CardBean>?)
        fun isVoiceInfo(isVoiceInfoBean: IsVoiceInfoBean?)
        fun getVoiceInfo(voiceInfoBean: VoiceInfoBean?)
        fun getMyVoiceInfo2(voiceInfoBean: VoiceInfoBean?)
        /**
         * Takes no payload and signals only that the request succeeded.
         */
        fun addVoiceLikeList()
        fun addVoiceNoLikeList()
    }

    abstract class Present : BasePresent<View>() {
        // 获取声聊类型列表
        abstract fun getVoiceTypeList()

        // 获取声聊列表
        abstract fun getUserVoiceList(type_id: String)
        abstract fun isVoiceInfo()
        abstract fun getVoiceInfo()
        /**
         * This has no View callback of its own; CardPresent delivers its result through
         * View.getVoiceInfo.
         */
        abstract fun getMyVoiceInfo()
        abstract fun getMyVoiceInfo2()
        abstract fun addVoiceLikeList(user_id: String)
        abstract fun addVoiceNoLikeList(user_id: String)
    }
}
