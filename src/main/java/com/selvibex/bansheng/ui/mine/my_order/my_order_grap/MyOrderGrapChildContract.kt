/*
 * Pairs the order list screen with its presenter. The presenter takes list, status-change and
 * comment requests, and the view receives either the loaded list or a bare completion callback
 * after each change.
 */
package com.selvibex.bansheng.ui.mine.my_order.my_order_grap

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MyOrderGrapChildContract {
    interface View: BaseView {
        fun getOrderList(mutableList: MutableList<MyOrderGrapBean>?)

        fun changeOrder()

        fun addOrderComment()
    }

    abstract class Present: BasePresent<View>() {
        abstract fun getOrderList(status:Int,type:Int,page:Int)
        abstract fun changeOrder(order_no:String?,status:Int)  //操作订单
        abstract fun addOrderComment(order_no: String,content:String)  //添加评论
    }
}
