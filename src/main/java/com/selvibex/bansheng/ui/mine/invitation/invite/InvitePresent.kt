/*
 * Posts an invite-code request with no parameters and delivers the result to the attached view,
 * skipping delivery if none is attached.
 */
package com.selvibex.bansheng.ui.mine.invitation.invite

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class InvitePresent : InviteContract.Present() {
    override fun getInviteCode() {
        Net.post(mContext, UrlUtils().getInviteCode, emptyMap(), object :
            Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The JSON round trip converts t into an InviteBean whatever its runtime type; a
                // null t yields null.
                mView?.getInviteCode(if (t != null) JSON.parseObject(JSON.toJSONString(t), InviteBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
