/*
 * Wraps the WeChat Open SDK for login. The constructor creates an IWXAPI bound to the given
 * context. wxLogin registers the app id, then either shows an install prompt or sends an
 * authorization request.
 */
package com.selvibex.wzhr.util

import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 第三方工具类
 */
class ThirdUtils {
    var iwxapi: IWXAPI
    var context: Context

    constructor(context: Context) {
        this.context = context
        iwxapi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", false)
    }

    companion object {
        fun newInstance(context: Context): ThirdUtils {
            return ThirdUtils(context)
        }
    }

    /**
     * 微信登录
     */
    fun wxLogin() {
        // Registration repeats on every login call, before the installed check.
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信")
        } else {
            val req = SendAuth.Req()
            // snsapi_userinfo asks for user-info authorization, and the state string is echoed
            // back in the response.
            req.scope = "snsapi_userinfo"
            req.state = "none"
            iwxapi.sendReq(req)
        }
    }
}
