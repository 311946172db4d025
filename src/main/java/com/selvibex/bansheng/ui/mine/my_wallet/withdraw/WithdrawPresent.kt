/*
 * Checks that an amount was typed, then posts it to the withdrawal endpoint.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class WithdrawPresent : WithdrawContract.Present() {
    override fun withdrow(money: String) {
        // An empty amount is rejected locally with a toast, so no request is sent. Any other text
        // is posted unchanged, with no local check of its format.
        if (money.isEmpty()){
            ToastUtils.showShort("请输入提现金额")
            return
        }

        Net.post(mContext, UrlUtils().withdrow, mapOf("money" to money), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)

                // After the base handling runs, the server's message text is passed to the view
                // for display.
                mView?.withdrow(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
