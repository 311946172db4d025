/*
 * Fetches one page of the live-room rank list: getLiveRankList posts the filters to the party rank
 * endpoint, and the callback hands the parsed list or an error to the view.
 */
package com.selvibex.bansheng.ui.live

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class LiveChildPresent: LiveChildContract.Present() {

    override fun getLiveRankList(type_id: String, all: Int, is_recommend:Int, thispage: Int) {
        val url = UrlUtils().getPartyRankList
        Net.post(
            mContext,
            url,
            mapOf(
                "type_id" to type_id,"all" to all,"is_recommend" to is_recommend,
                "thispage" to thispage, "room_type" to 2
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The reply is turned back into JSON text and parsed as a LiveBean list; a
                    // null reply passes null, and nothing is delivered while mView is null.
                    mView?.getLiveRankList(t?.let { JSON.parseArray(JSON.toJSONString(t),LiveBean::class.java) })
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

}
