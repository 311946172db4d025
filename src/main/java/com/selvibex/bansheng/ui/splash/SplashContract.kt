/*
 * Declares the splash screen's view and presenter types, adding nothing to their base types.
 */
package com.selvibex.bansheng.ui.splash

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class SplashContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
