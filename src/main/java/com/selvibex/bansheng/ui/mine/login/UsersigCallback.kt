/*
 * Handles the user-signature response: the body, as a string, is used to log the current user into
 * the TRTC voice room with the presenter's appid. A result code of -1 leads to a logout followed
 * by a fresh getUsersig, so the login is retried with a new signature. Any other code moves on to
 * present.next for TUIKit setup. If the request itself fails, the view's onError is called.
 */
package com.selvibex.bansheng.ui.mine.login

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

class UsersigCallback(
    private val present: LoginPresent,
    context: Context,
    showLoading: Boolean
) : Net.Callback(context,showLoading) {
    override fun onSuccess(t: Any?) {
        // A null body gives a null signature, which is still passed to login.
        val userSig = t?.toString()
        TRTCVoiceRoom.sharedInstance(present.mContext).login(
            present.appid,
            MyApplication.getInstance().user_2.userinfo.id,
            userSig,
            object : TRTCVoiceRoomCallback.ActionCallback {
                override fun onCallback(code: Int, msg: String?) {
                    LogUtils.eTag("orange",code.toString()+"  xx  "+msg)
                    // Only -1 counts as failure; every other code, including other negative ones,
                    // goes to next.
                    if (code == -1) {
                        // 登录失败时先登出，再重新获取签名
                        TRTCVoiceRoom.sharedInstance(present.mContext).logout(object :TRTCVoiceRoomCallback.ActionCallback{
                            override fun onCallback(code: Int, msg: String?) {
                                Log.e("orange", "[LoginPresent 登出] $code $msg")
                                // The retry runs whatever code logout reports, and getUsersig
                                // stops it only when the token has become empty.
                                present.getUsersig()
                            }
                        })
                    } else {
                        present.next()
                    }
                }
            }
        )

    }
    override fun onError(apiException: Throwable?) {
        present.mView?.onError()
    }
}
