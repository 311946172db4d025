/*
 * Requests one page of attire items of a given type. It hands the parsed list to the view, or null
 * if the response is null, and reports failures to the view's onError.
 */
package com.selvibex.bansheng.ui.mine.attire.bubble

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class BubblePresent : BubbleContract.Present() {
    override fun getAttireList(type: Int, page: Int) {
        Net.post(mContext, UrlUtils().getAttireList, mapOf("type" to type,"page" to page),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        mView?.getAttireList(t?.run {
                            // Converting the response to a JSON string and parsing it back turns
                            // the untyped result into a list of BubbleBean.
                            JSON.parseArray(JSON.toJSONString(t),BubbleBean::class.java)
                        })
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }
}
