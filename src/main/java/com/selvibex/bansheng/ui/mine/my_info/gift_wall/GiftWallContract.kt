/*
 * Pairs the gift-wall view with its presenter. The presenter fetches by user id and returns the
 * list, possibly null, to the view's callback.
 */
package com.selvibex.bansheng.ui.mine.my_info.gift_wall

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GiftWallContract {
    interface View : BaseView {
        /**
         * 获取礼物墙
         * */
        fun getMyGiftWall(data: MutableList<GiftWallBean>?)
    }

    abstract class Present : BasePresent<View>() {
        /**
         * 获取礼物墙
         * */
        abstract fun getMyGiftWall(user_id: String)
    }

}
