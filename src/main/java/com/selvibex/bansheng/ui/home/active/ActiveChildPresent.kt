/*
 * Fetches one page of the dynamic list for a given type and page through Net.post, then reports
 * the result to the attached view.
 */
package com.selvibex.bansheng.ui.home.active

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ActiveChildPresent : ActiveChildContract.Present() {
    override fun getDynamicList(type: Int, page: Int) {
        val urlUtils = UrlUtils()
        Net.post(mContext, urlUtils.getDynamicList, mapOf("type" to type, "page" to page), object :
            Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The untyped result is written to a JSON string and parsed back as a list of
                // ActiveBean. A null result reaches the view as null.
                mView?.getDynamicList(t?.let { JSON.parseArray(JSON.toJSONString(it), ActiveBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
