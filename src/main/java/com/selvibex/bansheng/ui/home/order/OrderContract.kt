/*
 * Pairs the order list's view with its presenter: each of the presenter's fetch methods delivers
 * its result to the view callback of the same name, passing null when the response carried no
 * data.
 */
package com.selvibex.bansheng.ui.home.order

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class OrderContract {
    interface View : BaseView{
        fun getReciveCommentList(mutableList: MutableList<OrderBean>?)
        fun getReciveList(mutableList: MutableList<OrderBean>?)
    }

    abstract class Present : BasePresent<View>(){
        abstract fun getReciveCommentList(type_id:String,p:Int)
        abstract fun getReciveList(skill_id:String,gender:Int,is_recommend:Int,page:Int)
    }
}
