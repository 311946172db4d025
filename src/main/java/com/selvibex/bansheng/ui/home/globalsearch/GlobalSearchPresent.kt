/*
 * Posts the query as the single field search to the searchUsers URL and passes the outcome to the
 * attached view. A failure calls onError, and a success converts the untyped response into a
 * GlobalSearchBean.
 */
package com.selvibex.bansheng.ui.home.globalsearch

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GlobalSearchPresent : GlobalSearchContract.Present() {

    override fun GlobalSearch(search: String) {
        val map = mapOf(
            "search" to search
        )
        Net.post(mContext, UrlUtils().searchUsers, map, object : Net.Callback(mContext, false) {
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                // The response is written back to JSON and parsed as GlobalSearchBean; a null
                // parse result is replaced by a default bean, so the view always gets a non-null
                // object.
                mView?.GlobalSearch(JSON.parseObject(JSON.toJSONString(t), GlobalSearchBean::class.java) ?: GlobalSearchBean())
            }

        })
    }
}
