/*
 * Validates the password-reset form and posts the SMS-code and reset requests through Net,
 * reporting back to the attached view. On success each request calls the matching view method, and
 * on failure it calls onError. Any server message is shown as a toast after the base Callback has
 * handled it.
 */
package com.selvibex.bansheng.ui.mine.setting.modify_password

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ModifyPasswordPresent : ModifyPasswordContract.Present() {
    override fun send_code(mobile: String, event: String) {
        Net.post(
            mContext,
            UrlUtils().send_code,
            mapOf(
                "mobile" to mobile,
                "event" to event
            ), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // mView is null-checked, so a result that arrives while no view is attached is
                    // dropped.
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

    override fun setpwd(mobile: String, password: String, repPassword: String, captcha: String) {
        // Fields are checked in this order and only the first empty one is reported, so with all
        // three empty the user sees only the code prompt and no request is sent. TextUtils.isEmpty
        // is true for null or "", so input made only of spaces passes.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码")
            return
        }
        if (TextUtils.isEmpty(repPassword)) {
            ToastUtils.showShort("请重复输入密码")
            return
        }
        // Catches exceptions thrown while Net.post is being called and shows their message as a
        // toast.
        try {
            Net.post(
                mContext,
                UrlUtils().setpwd,
                mapOf(
                    "mobile" to mobile,
                    "password" to password,
                    "repPassword" to repPassword,
                    "captcha" to captcha
                ),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.setpwd()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
        }
    }
}
