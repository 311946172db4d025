/*
 * Posts the four filters for one page of party ranks through Net.post and hands the outcome to the
 * view.
 */
package com.selvibex.bansheng.ui.party

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class PartyChildPresent:PartyChildContract.Present() {
    override fun getPartyRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int) {
        Net.post(mContext, UrlUtils().getPartyRankList, mapOf("type_id" to type_id,"all" to all,"is_recommend" to is_recommend,"thispage" to thispage), object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // Re-serializes the raw response to JSON and parses it into PartyBean objects; a
                // null response reaches the view as null, which it treats as an empty page.
                mView?.getPartyRankList(if (t!=null) JSON.parseArray(JSON.toJSONString(t),PartyBean::class.java) else null)
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
