/*
 * Pairs the presenter and view for the paged sound-coin record list.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class DetailedRightContract {

    abstract class Present : BasePresent<View>() {
        /**
         * Implementations report the page back through View.getMySoundCoinRecord.
         */
        abstract fun getMySoundCoinRecord(type : Int, page : Int)

    }

    interface View : BaseView {
        fun getMySoundCoinRecord(mutableList: List<DetailedRightBean>?)

    }
}
