/*
 * Posts two server requests and passes the results to the attached view: one fetches default
 * backgrounds for a room type, the other saves a party's background. Failures go to the view's
 * onError, and a null mView quietly drops any result.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_bg

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.room.party_setting.BgBean

class BgPresent : BgContract.Present() {
    override fun getDefaultBackground(room_type: Int) {
        Net.post(
            mContext,
            UrlUtils().getDefaultBackground, mapOf<String, Any>("room_type" to room_type),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(bean: Any?) {
                    // A null response gives the view a null list; otherwise the untyped result is
                    // turned back into a JSON string and parsed into BgBean items.
                    mView?.getDefaultBackground(
                        bean?.let { JSON.parseArray(JSON.toJSONString(bean), BgBean::class.java) })
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()

                }
            })

    }

    override fun setParty(party_id: String, background: String) {
        Net.post(
            mContext, UrlUtils().setParty, mapOf(
                "party_id" to party_id,
                "background" to background
            ), object : Net.Callback(mContext, true) {
                override fun onSuccess(bean: Any?) {
                    mView?.setParty()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Keeps the base message handling, then also shows the server's message as a short
                // toast.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }

            })

    }

}
