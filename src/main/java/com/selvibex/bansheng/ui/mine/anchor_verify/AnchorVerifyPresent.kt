/*
 * Posts the anchor-type and application requests and returns their outcomes to the attached view.
 * Failures go to `onError`, and a view that has detached receives nothing.
 */
package com.selvibex.bansheng.ui.mine.anchor_verify

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class AnchorVerifyPresent : AnchorVerifyContract.Present() {

    override fun getAnchorType() {
        val url = UrlUtils().getAnchorType
        val map = mapOf<String, Any>()
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.getAnchorType(
                    t?.let { JSON.parseArray(JSON.toJSONString(it), AnchorTypeBean::class.java) }
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun anchorApply(type_id: String, desc: String) {
        val url = UrlUtils().anchorApply
        // The id picked in the dialog and the entered description are the only parameters sent.
        val map = mapOf(
            "type_id" to type_id,
            "desc" to desc
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.anchorApply()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // After the base handling, the server message is always shown as a toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }
}
