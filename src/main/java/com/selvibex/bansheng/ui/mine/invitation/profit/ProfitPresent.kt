/*
 * Fetches last week's profit with an empty parameter map and delivers the result to the attached
 * view.
 */
package com.selvibex.bansheng.ui.mine.invitation.profit

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ProfitPresent : ProfitContract.Present() {
    override fun getLastweekProfit() {
        val params = emptyMap<String, String>()
        Net.post(mContext, UrlUtils().getLastweekProfit, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is serialised back to JSON and parsed as ProfitBean, and null stays
                // null. Failures go to the view's onError.
                mView?.getLastweekProfit(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), ProfitBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
