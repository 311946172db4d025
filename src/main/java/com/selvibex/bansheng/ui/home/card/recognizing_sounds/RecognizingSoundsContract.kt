/*
 * Pairs this screen's two sides: the presenter loads card texts and uploads a recording with its
 * length, and the view receives the texts or the upload success.
 */
package com.selvibex.bansheng.ui.home.card.recognizing_sounds

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

import java.io.File

class RecognizingSoundsContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getVoiceText()
        abstract fun recognizingSounds(audio: File, voice_time: String)
    }

    interface View : BaseView {
        fun getVoiceText(mutableList: MutableList<VoiceTextBean>?)
        fun recognizingSounds()
    }
}
