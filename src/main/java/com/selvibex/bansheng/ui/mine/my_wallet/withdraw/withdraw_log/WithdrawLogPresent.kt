/*
 * Requests one page of withdrawal records by posting a "page" parameter to
 * UrlUtils().withdrowRecord and hands the outcome to the attached view.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw.withdraw_log

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class WithdrawLogPresent : WithdrawLogContract.Present() {
    override fun withdrowRecord(page: Int) {
        val params = HashMap<String, Int>()
        params["page"] = page
        Net.post(mContext,
            UrlUtils().withdrowRecord,
            params,
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // The response object is turned back into JSON text and parsed as a list of
                    // WithdrawLogBean. A null body passes null, which the view treats like an
                    // empty page.
                    mView?.withdrowRecord(
                        if (t != null) JSON.parseArray(JSON.toJSONString(t), WithdrawLogBean::class.java) else null
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
