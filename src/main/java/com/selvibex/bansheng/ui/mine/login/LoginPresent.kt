/*
 * Implements the login presenter: each request method checks its inputs, posts a form map to a
 * UrlUtils endpoint through Net.post, and forwards the outcome to the attached view. When a
 * response carries a user, it is serialized to a JSON string with fastjson and parsed back into
 * UserBean, so whatever object Net delivers becomes a typed bean. Failures call mView.onError, and
 * server messages are toasted. getUsersig starts a second chain handled by UsersigCallback, which
 * logs into the voice room and then calls next to initialize TUIKit with the current user.
 */
package com.selvibex.bansheng.ui.mine.login

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.UserBean
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.config.GeneralConfig

class LoginPresent : LoginContract.Present() {

    // 腾讯云 IM 的 appid
    var appid = 1400527038

    override fun send_code(mobile: String, event: String) {
        // Returns before any request when the number is empty, so the view gets neither send_code
        // nor onError in that case.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        // The try covers only exceptions thrown synchronously by Net.post; the toast shows that
        // exception's message.
        try {
            Net.post(
                mContext,UrlUtils().send_code,
                mapOf(
                    "mobile" to mobile, "event" to event
                ),object:Net.Callback(mContext,true){
                    override fun onSuccess(t: Any?) {
                        mView?.send_code()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                    override fun onMessage(status: Int, msg: String) {
                        // Keeps the base Net.Callback handling and then also toasts the server
                        // message.
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
        }

    }

    override fun onLogin(tokenT: String, accessToken: String) {
        Net.post(mContext, UrlUtils().onLogin,
            mapOf(
                "tokenT" to tokenT,"accessToken" to accessToken
            ),object : Net.Callback(mContext,true) {
                override fun onSuccess(t: Any?) {
                    // A null body yields a null user with no parsing; otherwise the JSON round
                    // trip converts the body object into UserBean.
                    mView?.onLogin(
                        if (t!=null)
                            JSON.parseObject(JSON.toJSONString(t),UserBean::class.java)
                        else null)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            }
        )
    }


    /**
     * Both fields are checked in order, so an empty mobile shows only the phone prompt even when
     * the captcha is also empty.
     */
    override fun mobilelogin(mobile: String, captcha: String) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        try {
            Net.post(
                mContext,UrlUtils().mobilelogin,
                mapOf(
                    "mobile" to mobile, "captcha" to captcha
                ),object:Net.Callback(mContext,true){
                    override fun onSuccess(t: Any?) {
                        mView?.mobilelogin(
                            if (t!=null)
                                JSON.parseObject(JSON.toJSONString(t),UserBean::class.java)
                            else null)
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



    override fun passwordlogin(account: String, password: String) {
        if (TextUtils.isEmpty(account)) {
            // An empty account shows the same phone-number prompt as the captcha login.
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码")
            return
        }

        try {
            Net.post(
                mContext,UrlUtils().login,
                mapOf(
                    "account" to account, "password" to password
                ),object:Net.Callback(mContext,true){
                    override fun onSuccess(t: Any?) {
                        // Password login reports through mobilelogin, the same view callback the
                        // captcha login uses, so the view handles both results the same way.
                        mView?.mobilelogin(
                            if (t!=null)
                                JSON.parseObject(JSON.toJSONString(t),UserBean::class.java)
                            else null)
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


    /**
     * 绑定邀请码
     */
    override fun bindUser(invite_no: String) {
        // invite_no is posted with no local check, so an empty code is still sent.
        Net.post(
            mContext,UrlUtils().bindUser,
            mapOf(
                "invite_no" to invite_no
            ),object:Net.Callback(mContext,true){
                override fun onSuccess(t: Any?) {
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


    override fun updateSiteInfo(user_id: String?) {
        // user_id is nullable and goes into the map unchecked.
        Net.post(
            mContext,UrlUtils().updateSiteInfo,
            mapOf(
            "user_id" to user_id
        ),object:Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.updateSiteInfo()
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // Messages for this request are only logged under the tag "orange", not toasted as
                // the other requests do.
                Log.e("orange", "[强制下麦更新麦位信息]  "+msg)
            }
        })
    }


    /**
     * 获取签名
     */
    override fun getUsersig() {
        // With no token stored, no signature is requested, so neither the voice-room login nor
        // next runs.
        if(MyApplication.getInstance().token.isNullOrEmpty())return
        Net.post(
            mContext,UrlUtils().getUsersig,
            emptyMap(),
            UsersigCallback(this, mContext, false))
    }


      /**
       * Called by UsersigCallback after the voice-room login reports a code other than -1; it
       * reads user_2.userinfo, so that user must already be set on MyApplication.
       */
      fun next() {
        var configs = TUIKit.getConfigs()
        // The GeneralConfig is changed in place on the configs object, so the configs passed to
        // TUIKit.init carry the user id, nickname and avatar.
        val generalConfig: GeneralConfig = configs.generalConfig
        generalConfig.userId = MyApplication.getInstance().user_2.userinfo.id
        generalConfig.userNickname = MyApplication.getInstance().user_2.userinfo.nickname
        generalConfig.userFaceUrl = MyApplication.getInstance().user_2.userinfo.avatar
         TUIKit.init(mContext, appid, configs)
    }
}
