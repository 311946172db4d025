/*
 * Pairs this screen's view and presenter types; neither adds anything beyond BaseView and
 * BasePresent.
 */
package com.selvibex.bansheng.ui.home.card.voice_info

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class VoiceInfoContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
