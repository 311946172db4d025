/*
 * Links the bag-list and bag-claim requests to view callbacks. The claim callback carries no data
 * and only signals success.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class NewGiftContract {
    interface View : BaseView {
        fun getBaglist(bean: NewGiftBean?)
        fun getBagGift()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getBaglist()
        abstract fun getBagGift(bag_id: String)
    }
}
