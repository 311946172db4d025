/*
 * Pairs each request the presenter can make with a view callback of the same name. The presenter
 * calls that callback when the request succeeds. Failures of any request go to the view's onError
 * from BaseView instead.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.home.order.OrderBean

class OrderDetailContract {
    /**
     * Receives parsed results, which may be null when the server sent no data.
     */
    interface View: BaseView{
        fun getReciveInfo(orderBean: OrderDetailBean?)
        fun getReciveCommentList(mutableList: MutableList<OrderBean>?)
        fun addFollows(is_focus: Int)
        fun addOrder(order_no: String?)
        fun delMySkillInfo()
    }
    /**
     * Binds to a View through BasePresent, which supplies mView and mContext.
     */
    abstract class Present: BasePresent<View>(){
        abstract fun getReciveInfo(auth_id: String)
        abstract fun getReciveCommentList(type_id: String, p:Int)
        abstract fun addFollows(user_id: String, is_focus: Int)
        abstract fun addOrder(user_id: String, skill_id: String,num: String,describe: String,make_time: Long)
        abstract fun delMySkillInfo(id: String)
    }
}
