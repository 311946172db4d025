/*
 * Pairs the earnings view, which receives the balance bean or null, with an abstract presenter
 * whose getUserJewel starts the request. The view answers through its own getUserJewel.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class BenifitContract {
    interface View :BaseView{
        /**
         * 获取灵感币和声音币
         * @param userJewelBean
         */
        fun getUserJewel(userJewelBean: UserJewelBean?)
    }

    abstract class Present:BasePresent<View>(){
        /**
         * 获取灵感币和声音币
         */
        abstract fun getUserJewel()
    }
}
