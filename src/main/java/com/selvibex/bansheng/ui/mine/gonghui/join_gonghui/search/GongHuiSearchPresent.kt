/*
 * Posts the search term under the key "search" to the guild-list URL and turns the response into
 * GongHuiSearchBean objects. It hands them to the view only while a view is attached. Failures go
 * to the view's onError.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.search

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GongHuiSearchPresent : GongHuiSearchContract.Present() {
    override fun getGuildList(search: String) {
        Net.post(mContext, UrlUtils().getGuildList, mapOf("search" to search), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.let {
                    // The untyped response is written out to JSON and parsed back as a bean list.
                    // If parseArray returns null, an empty list is used, which the activity shows
                    // as its empty layout.
                    val bean = JSON.parseArray(JSON.toJSONString(t), GongHuiSearchBean::class.java) ?: mutableListOf<GongHuiSearchBean>()
                    it.getGuildList(bean)
                }
            }

            override fun onError(apiException: Throwable?) {
                // GongHuiSearchActivity implements onError with an empty body, so a failed request
                // changes nothing on screen.
                mView?.onError()
            }
        })
    }

}
