/*
 * Posts an empty-parameter request for the party hot list. On success it converts the response to
 * a GlobalRankRightBean by a fastjson round trip, and a null response reaches the view as null. A
 * failure goes to the view's onError.
 */
package com.selvibex.bansheng.ui.home.globalrank.right

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GlobalRankRightPresent: GlobalRankRightContract.Present() {
    override fun getList() {
        Net.post(mContext, UrlUtils().getPartyHotList, mapOf(), object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                mView?.getList(t?.let {
                    JSON.parseObject(JSON.toJSONString(it), GlobalRankRightBean::class.java)
                })
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
