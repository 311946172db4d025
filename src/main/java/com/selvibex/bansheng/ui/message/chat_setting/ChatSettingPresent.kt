/*
 * Sends the two chat-setting requests as POST parameter maps and passes their results to the
 * attached view. getUserInfo converts the untyped result into a UserinfoBean by going through JSON
 * text. addBlacklist tells the view when it succeeds and shows server messages as toasts. Errors
 * from either request go to the view's onError.
 */
package com.selvibex.bansheng.ui.message.chat_setting

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.UserBean

class ChatSettingPresent() : ChatSettingContract.Present() {
    override fun getUserInfo(user_id: String) {
        // Each call creates a new UrlUtils to get the endpoint.
        val url: String = UrlUtils().getUserInfo
        val map: HashMap<String, String> = HashMap()
        map["user_id"] = user_id
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                // The result has no type yet, so it is turned back into JSON text and parsed into
                // UserinfoBean. Parsing only happens when result is not null; otherwise the view
                // gets null.
                val jsonStr = JSON.toJSONString(result)
                // mView?.apply skips the callback when no view is attached.
                mView?.apply {
                    getUserInfo(
                        if (result != null) {
                            JSON.parseObject(
                                jsonStr,
                                UserBean.UserinfoBean::class.java
                            )
                        } else null
                    )
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

        })
    }

    override fun addBlacklist(black_user_id: String) {
        val url: String = UrlUtils().addBlacklist
        val map: HashMap<String, String> = HashMap()
        // The server key here is black_user_id, not the user_id key that getUserInfo uses.
        map["black_user_id"] = black_user_id
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(result: Any?) {
                mView?.apply {
                    addBlacklist()
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.apply {
                    onError()
                }
            }

            // Keeps the base class's status handling and also shows the server's msg as a short
            // toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)

            }
        })
    }
}
