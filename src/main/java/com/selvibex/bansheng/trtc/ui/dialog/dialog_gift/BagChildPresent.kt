/*
 * Fetches the user's bag gifts from the server and hands them to the attached view, or reports the
 * error to it.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class BagChildPresent : BagChildContract.Present() {

    override fun getMyBackGift(page: Int) {
        // Asks for up to 100 items per page.
        Net.post(mContext, UrlUtils().getMyBackGift, mapOf("page" to page, "pageNum" to 100), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Converts the untyped result to BagBean by serializing it to JSON and parsing it
                // back; if no view is attached, the reply is dropped.
                mView?.getMyBackGift(JSON.parseArray(JSON.toJSONString(t), BagBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
