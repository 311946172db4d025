/*
 * Requests one page of followed users through Net.post, sending is_online and page as parameters.
 * It hands the parsed list to the attached view, or reports a failure to it.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class FocusNolivePresent : FocusNoliveContract.Present() {
    override fun getFollowsLive(is_online: Int, page: Int) {
        Net.post(
                mContext,
                UrlUtils().getFollowsLive,
                mapOf("is_online" to is_online, "page" to page),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(data: Any?) {
                        // The untyped response is turned back into a JSON string and parsed as a
                        // list of FocusNoliveBean. Null data reaches the view as null, which the
                        // fragment handles like an empty page.
                        mView?.getFollowsLive(
                                if (data != null)
                                    JSON.parseArray(
                                            JSON.toJSONString(data),
                                            FocusNoliveBean::class.java
                                    )
                                else
                                    null
                        )

                    }

                    // Failures go to the view's onError, which finishes the refresh and steps back
                    // its page counter.
                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                }
        )

    }
}
