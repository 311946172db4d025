/*
 * Posts the rank request with the type as "time", without a visible loading state. A non-null
 * result is turned into a GlobalRankBean through a fastjson round trip, and a null result is
 * passed on as null. Failures go to the view's onError.
 */
package com.selvibex.bansheng.ui.home.globalrank.left

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GlobalRankChildPresent: GlobalRankChildContract.Present() {
    override fun getUserCharmRankList(time: Int) {
        Net.post(mContext, UrlUtils().getUserCharmRankList,
            mapOf("time" to time),object : Net.Callback(mContext,false){
                override fun onSuccess(t: Any?) {
                    mView?.getUserCharmRankList(if (t !=null) JSON.parseObject(JSON.toJSONString(t), GlobalRankBean::class.java) else null)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
