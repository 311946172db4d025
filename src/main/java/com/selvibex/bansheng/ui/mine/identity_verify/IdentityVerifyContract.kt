/*
 * Pairs the screen's callback with a presenter whose authApply takes name, ID number and two
 * optional image URLs.
 */
package com.selvibex.bansheng.ui.mine.identity_verify

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class IdentityVerifyContract{
    interface View: BaseView{
        fun authApply()
    }
    abstract class Present:BasePresent<View>(){
        abstract fun authApply(realname:String,idcard:String,zimage:String?,fimage:String?)
    }
}
