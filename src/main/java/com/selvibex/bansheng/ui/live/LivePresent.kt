/*
 * Loads the live-room types by posting room_type 2 to the party type endpoint, then passes the
 * parsed list, or null for a null reply, to the view; failures call onError.
 */
package com.selvibex.bansheng.ui.live

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class LivePresent: LiveContract.Present() {

    override fun getLiveType() {
        val url = UrlUtils().getPartyType
        Net.post(
            mContext,
            url,
            mapOf(
                "room_type" to 2
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The untyped reply is serialized again so fastjson can parse it as a typed
                    // list.
                    mView?.getLiveType(t?.let { JSON.parseArray(JSON.toJSONString(t),LiveTypeBean::class.java) })
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

}
