/*
 * Requests one page of collected parties, ten per page, by posting page and pageNum, and passes
 * the result to the attached view. The response object is serialized to JSON and then parsed back
 * as a list of PartyCollectionBean. A null response reaches the view as null, and a failed request
 * calls the view's onError.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.party_collection

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class PartyCollectionPresent : PartyCollectionContract.Present() {
    override fun cellectionPartyList(page: Int) {
        Net.post(mContext, UrlUtils().cellectionPartyList,
            mapOf("page" to page, "pageNum" to 10),
            object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                mView?.cellectionPartyList(if (t != null) JSON.parseArray(JSON.toJSONString(t), PartyCollectionBean::class.java) else null)
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
