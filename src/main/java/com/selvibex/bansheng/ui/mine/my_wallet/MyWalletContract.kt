/*
 * Pairs the wallet view, which receives the balance bean or null, with an abstract presenter that
 * starts the request.
 */
package com.selvibex.bansheng.ui.mine.my_wallet

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MyWalletContract {
    interface View:BaseView{
        /**
         * 获取灵感币和声音币
         * @param userJewelBean
         */
        fun getUserMoney(userJewelBean: UserJewelBean?)
    }
    abstract class Presnet:BasePresent<View>(){
        /**
         * 获取灵感币和声音币
         */
        abstract fun getUserMoney()
    }
}
