/*
 * Sends the SMS-code and mobile-change requests through Net.post and reports back to the attached
 * view. On success each request calls the view method of the same name. Failures go to onError,
 * and server messages are shown as a toast after the base handling.
 */
package com.selvibex.bansheng.ui.mine.setting.modify_mobile

import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ModifyMobilePresent : ModifyMobileContract.Present() {

    override fun send_code(mobile: String, event: String) {
        // The event string chooses the flow the code is issued for, changeMobile or bindMobile, as
        // set by the activity.
        Net.post(mContext, UrlUtils().send_code, mapOf("mobile" to mobile,"event" to event), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {

                mView?.send_code()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun changemobile(mobile: String, captcha: String) {
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        Net.post(mContext, UrlUtils().changemobile, mapOf("mobile" to mobile,"captcha" to captcha), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {

                mView?.changemobile()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

}
