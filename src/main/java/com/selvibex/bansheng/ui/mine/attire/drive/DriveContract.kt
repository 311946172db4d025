/*
 * Pairs the view callback that receives one page of DriveBean with the presenter request that asks
 * for a page by type.
 */
package com.selvibex.bansheng.ui.mine.attire.drive

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class DriveContract {
    interface View : BaseView {
        fun getAttireList(list: MutableList<DriveBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getAttireList(type: Int, page: Int)
    }
}
