/*
 * Sends the bag requests through Net. getBaglist re-serialises the response and parses it into
 * NewGiftBean for the view. getBagGift posts the bag_id and only signals success. Errors in either
 * request go to the view's onError.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class NewGiftPresent : NewGiftContract.Present() {
    override fun getBaglist() {
        Net.post(
            mContext, UrlUtils().getBaglist, mapOf(
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // A null response is passed on as a null bean instead of being parsed.
                    mView?.getBaglist(
                        if (t != null)
                            JSON.parseObject(JSON.toJSONString(t), NewGiftBean::class.java)
                        else null
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    override fun getBagGift(bag_id: String) {
        Net.post(
            mContext, UrlUtils().getBagGift, mapOf(
                "bag_id" to bag_id
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The response body is ignored here, and the view gets only a completion
                    // signal.
                    mView?.getBagGift()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // For the claim request, the server's message is shown as a long toast after the
                // base handling runs.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showLong(msg)
                }
            }
        )
    }
}
