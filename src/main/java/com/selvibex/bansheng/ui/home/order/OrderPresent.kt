/*
 * Sends the order-list queries to the server and converts the replies for the view. Each fetch
 * builds a parameter map and posts it through Net. On success it re-serializes the untyped result
 * to JSON and parses it as a list of OrderBean before handing it to the view. Any failure calls
 * the view's onError.
 */
package com.selvibex.bansheng.ui.home.order

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class OrderPresent: OrderContract.Present() {
    override fun getReciveCommentList(type_id: String, page: Int) {
        val hashMap = mapOf(
            "type_id" to type_id,
            "page" to page
        )
        Net.post(mContext, UrlUtils().getReciveCommentList,hashMap,object: Net.Callback(mContext,false) {
            override fun onSuccess(t: Any?) {
                // Round-tripping through a JSON string turns the generic parsed result into typed
                // OrderBean objects. A null result is passed on as null.
                mView?.getReciveCommentList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), OrderBean::class.java))
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getReciveList(skill_id: String, gender: Int, is_recommend: Int, page: Int) {
        val hashMap = mapOf(
            "skill_id" to skill_id,
            "gender" to gender,
            "is_recommend" to is_recommend,
            "page" to page
        )
        Net.post(mContext, UrlUtils().getReciveList,hashMap,object: Net.Callback(mContext,false) {
            override fun onSuccess(t: Any?) {
                // OrderFragment treats a null list the same as an empty one: on page 1 it shows
                // the empty layout, and on later pages it rolls the page counter back.
                mView?.getReciveList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), OrderBean::class.java))
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
