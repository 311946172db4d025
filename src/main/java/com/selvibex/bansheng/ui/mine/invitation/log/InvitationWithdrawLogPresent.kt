/*
 * Posts the page number and type, converts the reply into InvitationWithdrawLogBean and passes it
 * to the attached view.
 */
package com.selvibex.bansheng.ui.mine.invitation.log

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class InvitationWithdrawLogPresent : InvitationWithdrawLogContract.Present() {

    override fun getRebateList(page: Int, pretype: Int) {
        val url = UrlUtils().getRechargeLog
        val map = mapOf(
            "user_type" to pretype, //int 是 int 1:直属收益 2：下属收益
            "thispage" to page
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                try {
                    // Re-serializes the reply to JSON and parses it into the bean; a null reply
                    // gives a null bean, shown as an empty page.
                    val bean = if (t != null) JSON.parseObject(
                        JSON.toJSONString(t),
                        InvitationWithdrawLogBean::class.java
                    ) else null
                    mView?.getRebateList(bean)
                } catch (e: Exception) {
                    // A parse failure only toasts its message and does not call the view.
                    ToastUtils.showShort(e.message)
                }
            }

            override fun onError(apiException: Throwable?) {
                // The view's onError rolls its page back.
                mView?.onError()

            }
        })

    }

}
