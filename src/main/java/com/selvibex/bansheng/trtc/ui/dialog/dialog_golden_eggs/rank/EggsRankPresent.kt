/*
 * Sends time and page as parameters to the egg rank endpoint. On success, it turns the untyped
 * response into EggsRankBean objects and passes them to the view. A null response reaches the view
 * as null, and a failure calls onError.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class EggsRankPresent : EggsRankContract.Present() {

    override fun getList(time: Int, page: Int) {

        val params = HashMap<String, Int>()
        params["time"] = time
        params["page"] = page

        Net.post(mContext, UrlUtils().getEggsRankList, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Converting the response to a JSON string and parsing it back turns the generic
                // structure into typed beans.
                val list = t?.run {
                    JSON.parseArray(JSON.toJSONString(t), EggsRankBean::class.java)
                }

                mView?.getList(list)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
