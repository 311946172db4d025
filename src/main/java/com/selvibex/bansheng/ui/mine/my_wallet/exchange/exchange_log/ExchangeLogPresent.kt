/*
 * Loads two paged history lists for the exchange log screen. Each method posts the page number to
 * its own endpoint and passes the result to the attached view. Any failure calls the view's
 * onError instead.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange.exchange_log

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ExchangeLogPresent : ExchangeLogContract.Present() {
    override fun rechargeRecord(page: Int) {
        Net.post(
            mContext, UrlUtils().exchangeRecord, mapOf(Pair("page", page)),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // Converting the untyped payload back to a JSON string and parsing it as an
                    // array produces typed ExchangeLogBean items. A null payload skips parsing and
                    // hands the view null.
                    mView?.rechargeRecord(t?.let { JSON.parseArray(JSON.toJSONString(it), ExchangeLogBean::class.java) })
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun exchsoundRecord(page: Int) {
        Net.post(
            mContext, UrlUtils().exchsoundRecord, mapOf(Pair("page", page)),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.exchsoundRecord(t?.let { JSON.parseArray(JSON.toJSONString(it), ExchangeLogBean::class.java) })
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
