/*
 * Pairs the ranking view, which gets a parsed list that may be null, with a presenter that
 * requests one page for a time value.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class EggsRankContract {

    interface View : BaseView {

        fun getList(mutableList: MutableList<EggsRankBean>?)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun getList(time: Int, page: Int)
    }
}
