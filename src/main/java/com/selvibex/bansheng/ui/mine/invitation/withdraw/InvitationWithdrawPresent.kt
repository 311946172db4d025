/*
 * Sends the withdraw screen's two requests through Net.post and hands the results back to the
 * attached view. withdrow posts the amount and forwards the server's message, not the success
 * payload, to the view. getRebateMoney posts an empty parameter map and passes the success payload
 * to the view as text.
 */
package com.selvibex.bansheng.ui.mine.invitation.withdraw

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class InvitationWithdrawPresent :InvitationWithdrawContract.Present(){
    override fun withdrow(money: String) {
        // An empty amount stops here with a toast and no request. Any other text, including
        // non-numbers, is sent to the server as typed.
        if(money.isEmpty()){
            ToastUtils.showShort("请输入提现金额");
            return
        }
        Net.post(mContext,
            UrlUtils().rebateWithdraw,
            mapOf("money" to money),
            object : Net.Callback(mContext,true) {
                // The reply message is shown whatever the status, because the status is not
                // checked before forwarding it.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    mView?.withdrow(msg)
                }
                override fun onSuccess(t: Any?) {
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun getRebateMoney() {
        Net.post(mContext,
            UrlUtils().getRebateMoney,
            mapOf(),
            object : Net.Callback(mContext,false) {
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                }
                // Calling toString on a null payload gives the text "null", so the screen would
                // show ￥null.
                override fun onSuccess(t: Any?) {
                    mView?.getRebateMoney(t.toString())
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
