/*
 * Requests one page of sound-coin records for the given type, 10 per page, and passes the result
 * or the failure to the attached view.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class DetailedRightPresent : DetailedRightContract.Present() {
    override fun getMySoundCoinRecord(type: Int, page: Int) {
        Net.post(mContext,UrlUtils().getMySoundCoinRecord,mapOf("type" to type,"page" to page,"pageNum" to 10),object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // The result is serialised back to JSON and parsed as a DetailedRightBean list; a
                // null result stays null.
                mView?.getMySoundCoinRecord(if (t != null) JSON.parseArray(JSON.toJSONString(t),
                    DetailedRightBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
