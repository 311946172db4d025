/*
 * Sends each order-detail request as a form post through Net and forwards the outcome to the
 * attached view. Untyped response data is turned back into JSON text and parsed with fastjson into
 * typed beans before the view gets it. Every call uses mView with a null check, so results are
 * dropped when no view is attached. Every onError goes to the view's shared onError, whatever the
 * request.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.home.order.OrderBean

class OrderDetailPresent: OrderDetailContract.Present() {
    override fun getReciveCommentList(type_id: String, p: Int) {
        Net.post(mContext,UrlUtils().getReciveCommentList, mapOf("type_id" to type_id, "page" to p), object : Net.Callback(mContext,false){
            override fun onSuccess(data: Any?) {
                // The page number is sent as "page". A null data value reaches the view as a null
                // list rather than an empty one.
                mView?.getReciveCommentList( data?.let { JSON.parseArray(JSON.toJSONString(it),OrderBean::class.java) })
            }

            override fun onError(e: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun getReciveInfo(auth_id: String) {
        Net.post(mContext,UrlUtils().getReciveInfo, mapOf("auth_id" to auth_id), object : Net.Callback(mContext,false){
            override fun onSuccess(data: Any?) {
                // A missing payload reaches the view as null, so the view must handle a null bean.
                mView?.getReciveInfo(data?.let { JSON.parseObject(JSON.toJSONString(it),OrderDetailBean::class.java) })
            }

            override fun onError(e: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun addFollows(user_id: String, is_focus: Int) {
        Net.post(mContext,UrlUtils().addFollows,mapOf("user_id" to user_id,"type" to is_focus),object :Net.Callback(mContext,true){
            override fun onSuccess(data: Any?) {
                // The view gets back the is_focus it asked for, not a value read from the
                // response. The "type" field carries the same number.
                mView?.addFollows(is_focus)
            }

            override fun onError(e: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun addOrder(user_id: String, skill_id: String, num: String, describe: String, make_time: Long) {
        Net.post(mContext,UrlUtils().addOrder, mapOf("user_id" to user_id,"skill_id" to skill_id,"num" to num,"describe" to describe,"make_time" to make_time),object :Net.Callback(mContext,true){
            override fun onSuccess(data: Any?) {
                // If data is null, the method returns early, so the view's addOrder is not called
                // at all. Only order_no is passed on from the parsed bean.
                val bean= data?.let { JSON.parseObject(JSON.toJSONString(it),OrderDetailBean::class.java) } ?: return
                mView?.addOrder(bean.order_no)
            }

            override fun onError(e: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun delMySkillInfo(id: String) {
        Net.post(mContext,UrlUtils().delMySkillInfo, mapOf("id" to id),object : Net.Callback(mContext,false){
            override fun onSuccess(data: Any?) {
                // Success carries no payload to the view, which only learns that deletion
                // finished.
                mView?.delMySkillInfo()
            }

            override fun onError(e: Throwable?) {
                mView?.onError()
            }

            // The base handling runs first. The server's message is then also toasted, so the user
            // sees why a delete was refused or accepted.
            override fun onMessage(code: Int, message: String) {
                super.onMessage(code, message)
                ToastUtils.showShort(message)
            }

        })
    }
}
