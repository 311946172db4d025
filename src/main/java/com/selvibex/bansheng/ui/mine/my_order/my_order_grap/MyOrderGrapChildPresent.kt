/*
 * Sends order requests to the server and passes each result back to the view. Each of the three
 * methods posts a parameter map through Net.post with its own callback. Success calls the matching
 * view method, and failure calls mView?.onError(). Results for a missing view are dropped, because
 * every call goes through the nullable mView.
 */
package com.selvibex.bansheng.ui.mine.my_order.my_order_grap

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MyOrderGrapChildPresent : MyOrderGrapChildContract.Present() {

    override fun changeOrder(order_no: String?, status: Int) {
        // On success the response body is ignored and the view is only told to react to the
        // change.
        Net.post(mContext, UrlUtils().changeOrder, mapOf("order_no" to order_no, "status" to status), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.changeOrder()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getOrderList(status: Int, type: Int, page: Int) {
        Net.post(mContext, UrlUtils().getOrderList, mapOf("page" to page, "type" to type, "status" to status), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Rebuilds a typed list by serializing t back to JSON and parsing it as
                // MyOrderGrapBean items, so a JSON array of order objects arrives as beans. A null
                // body reaches the view as null, not as an empty list.
                mView?.getOrderList(if (t != null) JSON.parseArray(JSON.toJSONString(t), MyOrderGrapBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun addOrderComment(order_no: String, content: String) {
        Net.post(mContext, UrlUtils().addOrderComment, mapOf("order_no" to order_no, "content" to content), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.addOrderComment()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Only the comment request adds this: after the base handling, the server's message is
            // also shown as a short toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }
}
