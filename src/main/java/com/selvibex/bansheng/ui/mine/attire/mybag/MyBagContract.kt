package com.selvibex.bansheng.ui.mine.attire.mybag

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

/**
 * Pairs the presenter's three requests with the view callbacks that receive their results: the bag
 * page list, the use or remove action, and the jewel balance.
 */
class MyBagContract {
    abstract class Present : BasePresent<MyBagContract.View>() {
        abstract fun getBackAttireList(page: Int)
        abstract fun toUsingAttire(id: String, use_type: Int)
        abstract fun getUserJewel()
    }

    interface View : BaseView {
        fun getBackAttireList(mutableList: MutableList<MyBagBean>?)
        fun toUsingAttire()
        fun getUserJewel(bean: UserJewelBean?)
    }
}
