/*
 * Checks the name first and then the ID number, stopping with a toast at the first empty one.
 * Otherwise it posts all four fields to the authApply endpoint. Success finishes the view, and
 * server messages are shown as toasts.
 */
package com.selvibex.bansheng.ui.mine.identity_verify

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class IdentityVerifyPresent : IdentityVerifyContract.Present() {
    override fun authApply(realname:String,idcard:String,zimage:String?,fimage:String?) {
        if(realname.isEmpty()){
            ToastUtils.showShort("请输入真实姓名")
            return
        }
        if (idcard.isEmpty()) {
            ToastUtils.showShort("请输入身份证号")
            return
        }
        Net.post(
            mContext,
            UrlUtils().authApply,
            mapOf(
                "realname" to realname,
                "idcard" to idcard,
                "zimage" to zimage,
                "fimage" to fimage
            ), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.authApply()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Toasts msg after the base handling, so every server status message reaches the
                // user.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }
}
