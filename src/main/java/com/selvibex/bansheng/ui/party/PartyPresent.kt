/*
 * Requests party types with an empty parameter map, converts the response into PartyTypeBean
 * objects for the view, and reports failures through the view's onError.
 */
package com.selvibex.bansheng.ui.party

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class PartyPresent:PartyContract.Present() {
    override fun getPatyType() {
        Net.post(mContext, UrlUtils().getPartyType, mapOf(), object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                mView?.getPatyType(if(t!=null)JSON.parseArray(JSON.toJSONString(t),PartyTypeBean::class.java) else null)
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
