/*
 * Sends the recharge requests through Net and passes the results to the attached view. Each
 * untyped response is turned back into a bean by serialising it to JSON and parsing it again. Any
 * failure is reported to the view as onError.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class RechargePresent : RechargeContract.Present() {
    override fun getRecharConfig() {
        Net.post(
            mContext, UrlUtils().getRecharConfig, mapOf(
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // A null response gives the view null instead of an empty list. Otherwise the
                    // value is re-serialised and parsed as an array of RechargeBean.
                    mView?.getRecharConfig(
                        if (t != null) JSON.parseArray(JSON.toJSONString(t), RechargeBean::class.java) else null
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * A null package id or a null custom amount is sent as "0". The "method" field is always
     * "app".
     */
    override fun recharge(rechar_id: String?, type: String, custom_money: String?) {
        Net.post(
            mContext, UrlUtils().kjRecharge, mapOf(
                "rechar_id" to (rechar_id ?: "0"),
                "custom_money" to (custom_money ?: "0"),
                "type" to type,
                "method" to "app"
            ),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // Only "wechat" and "alipay" are handled. Any other type succeeds on the
                    // server but triggers no view callback. The WeChat result is serialised by
                    // fastjson and parsed by Gson into WxPayInfoBean. For Alipay, only pay_url
                    // from UsePayAliBean is passed on, which is null when the response is null.
                    when (type) {
                        "wechat" -> mView?.wxPay(
                            Gson().fromJson(
                                JSON.toJSONString(t),
                                WxPayInfoBean::class.java
                            )
                        )
                        "alipay" -> mView?.aliPay(
                            t?.let { it ->
                                JSON.parseObject(
                                    JSON.toJSONString(it),
                                    UsePayAliBean::class.java
                                )?.pay_url
                            }
                        )
                    }
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }
}
