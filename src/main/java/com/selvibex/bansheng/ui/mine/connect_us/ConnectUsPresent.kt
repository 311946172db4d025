/*
 * Requests contact details for the contact screen and passes the parsed result, or an error
 * signal, to the attached view.
 */
package com.selvibex.bansheng.ui.mine.connect_us

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ConnectUsPresent : ConnectUsContract.Present() {
    override fun contactus() {
        Net.post(mContext, UrlUtils().contactus, emptyMap(), object : Net.Callback(mContext,false) {
            override fun onSuccess(t: Any?) {
                // The untyped result is serialized back to JSON and parsed as ContactBean; a null
                // result reaches the view as null, and nothing is delivered if no view is
                // attached.
                mView?.contactus(t?.let { JSON.parseObject(JSON.toJSONString(t), ContactBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
