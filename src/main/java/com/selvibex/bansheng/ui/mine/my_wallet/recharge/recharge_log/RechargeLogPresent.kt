/*
 * Posts the page number to the recharge record endpoint and hands the result to the attached view.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.recharge_log

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class RechargeLogPresent : RechargeLogContract.Present() {
    override fun rechargeRecord(page: Int) {
        Net.post(mContext, UrlUtils().rechargeRecord, mapOf("page" to page), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.rechargeRecord(
                            if (t == null){
                                null
                            } else {
                                JSON.parseArray(JSON.toJSONString(t), RechargeLogBean::class.java)
                            }
                        )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
