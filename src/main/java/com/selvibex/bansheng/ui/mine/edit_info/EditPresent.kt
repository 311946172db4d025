/*
 * Sends the profile edit to the editUserInfo URL with a loading indicator. On success it calls the
 * view's editUserInfo, on error the view's onError, and any server message is shown as a short
 * toast.
 */
package com.selvibex.bansheng.ui.mine.edit_info

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class EditPresent : EditContract.Present() {
    override fun editUserInfo(avatar: String?, nickname: String?, gender: Int?, age: String?, image: String?) {
        val url = UrlUtils().editUserInfo
        val params = LinkedHashMap<String, Any>()
        if (!avatar.isNullOrEmpty()) params["avatar"] = avatar!!
        if (!nickname.isNullOrEmpty()) params["nickname"] = nickname!!
        // Gender is always sent, with null becoming 0. Avatar, nickname, age and image are left
        // out entirely when null or empty, so the server only gets the fields that were filled in.
        params["gender"] = gender?:0
        if (!age.isNullOrEmpty()) params["age"] = age!!
        if (!image.isNullOrEmpty()) params["image"] = image!!
        // The LinkedHashMap keeps the insertion order avatar, nickname, gender, age, image.
        Net.post(mContext, url, params, object : Net.Callback(context = mContext, showLoading = true) {
            override fun onSuccess(t: Any?) {
                mView?.editUserInfo()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }
}
