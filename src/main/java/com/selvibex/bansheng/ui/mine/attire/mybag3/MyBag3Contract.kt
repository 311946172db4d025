/*
 * Pairs the bag screen's view callbacks with the presenter requests that feed them. Each abstract
 * Present call reports back through the View method of the same name.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag3

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.mine.attire.mybag.MyBagBean
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class MyBag3Contract {

    interface View : BaseView {
        fun toUsingAttire()
        /**
         * Receives null when the server response carried no data.
         */
        fun getBackAttireList(mutableList: MutableList<MyBagBean>?)

        fun getUserJewel(bean: UserJewelBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun toUsingAttire(id:String,use_type:Int)
        abstract fun getBackAttireList(page: Int, type: Int)
        abstract fun getUserJewel()
    }
}
