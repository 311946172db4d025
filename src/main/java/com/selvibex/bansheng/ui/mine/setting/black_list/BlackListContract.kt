/*
 * Declares the view and presenter sides of the blacklist screen: the presenter loads pages and
 * removes entries, and it answers through the view's matching methods.
 */
package com.selvibex.bansheng.ui.mine.setting.black_list

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class BlackListContract {
    interface View :BaseView{
        fun getBlacklist(mutableList: MutableList<BlackListBean>?)
        fun removeUserBlack(position: Int)
    }
    abstract class Present :BasePresent<View>(){
        abstract fun getBlacklist(page:Int)
        abstract fun removeUserBlack(id:String,position: Int)
    }
}
