/*
 * Requests the invited-users list with an empty parameter map and passes the result or the failure
 * to the attached view.
 */
package com.selvibex.bansheng.ui.mine.invitation.myinvitation

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

/**
 *    desc   : 我的推荐
 */
class MyInvitationPresent : MyInvitationContract.Present() {
    override fun getMyUsers() {
        val params = emptyMap<String, String>()

        Net.post(mContext, UrlUtils().getMyUsers, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // fastjson serialises the response object back to JSON and parses it as
                // MyInvitationBean. A null response passes null instead. Nothing is delivered
                // while mView is null.
                mView?.getMyUsers(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), MyInvitationBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
