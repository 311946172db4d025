/*
 * Pairs each presenter request with a view callback of the same name, which the presenter invokes
 * when that request succeeds.
 */
package com.selvibex.bansheng.ui.mine.setting.modify_mobile

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ModifyMobileContract {
    abstract class Present: BasePresent<View>() {

        abstract fun send_code(mobile: String, event:String)
        abstract fun changemobile(mobile:String,captcha:String)

    }

    interface View : BaseView {

        fun send_code()
        fun changemobile()
    }
}
