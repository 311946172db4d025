/*
 * Posts is_online and page to the follows-live URL and passes the outcome to the attached view.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class FocusLivingPresent : FocusLivingContract.Present() {
    override fun getFollowsLive(is_online: Int, page: Int) {
        Net.post(mContext, UrlUtils().getFollowsLive, mapOf(Pair("is_online", is_online), Pair("page", page)), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The payload is turned back into a JSON string and then parsed as a list of
                // FocusLivingBean. A null payload reaches the view as null, which it treats like
                // an empty page.
                mView?.getFollowsLive(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), FocusLivingBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
