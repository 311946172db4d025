/*
 * Posts a rebate-count request with no parameters and hands the result to the attached view.
 */
package com.selvibex.bansheng.ui.mine.invitation

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class InvitationPresent : InvitationContract.Present() {

    override fun getRebateCount() {
        Net.post(mContext, UrlUtils().getRebateCount, emptyMap(), object :
            Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Serialising t back to JSON and parsing it yields an InvitationBean whatever
                // shape t arrives in; a null t passes null on, and nothing happens if no view is
                // attached.
                mView?.getRebateCount(if (t!=null)JSON.parseObject(JSON.toJSONString(t),InvitationBean::class.java) else null)
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
