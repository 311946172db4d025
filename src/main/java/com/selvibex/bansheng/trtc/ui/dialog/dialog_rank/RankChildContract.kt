/*
 * An MVP contract: the presenter's getList(day) and getListOline(id, page) each return their list
 * through the matching View callback.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class RankChildContract {
    interface View: BaseView{
        fun getList(data:MutableList<RankBean.RankListkBean>?)
        fun getListOline(data:MutableList<RankBean.RankListkBean>?)

    }

    abstract class Present: BasePresent<View>() {
        abstract fun getList(day:Int)
        abstract fun getListOline(id:String, page:Int)
    }
}
