/*
 * Sends the new password and the invite code to the server for the register screen. Each request
 * is posted through Net with a callback. On success the callback calls the matching view method,
 * on failure it calls the view's onError, and it shows any server message as a toast.
 */
package com.selvibex.bansheng.ui.mine.register

import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class RegisterPresent :RegisterContract.Present(){
    override fun setpwd(password: String, repPassword: String) {
        // An empty field is rejected with a toast, and no request is sent.
        if(TextUtils.isEmpty(password)){
            ToastUtils.showShort("请输入密码")
            return
        }
        if(TextUtils.isEmpty(repPassword)){
            ToastUtils.showShort("请重复输入密码")
            return
        }

        // An exception thrown by the post call itself is shown as a toast.
        try {
            Net.post(mContext, UrlUtils().setpwd,
                mapOf("password" to password, "repPassword" to repPassword), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.setpwd()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
                override fun onMessage(status: Int, msg: String) {
                    // The base handling runs first, and then the message is toasted.
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
        }catch (e:Exception){
            ToastUtils.showShort(e.message)
        }
    }

    override fun bindUser(invite_no: String) {
        Net.post(mContext, UrlUtils().bindUser,
            mapOf("invite_no" to invite_no), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // mView is nullable, so nothing is called once the view is detached.
                mView?.bindUser()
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
