/*
 * Presenter for the ranking lists. It posts the party id and page to the online-list endpoint and
 * turns the reply into a list of RankListkBean. That list goes to the view's getListOline, and a
 * failed request calls the view's onError.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class RankChildPresent : RankChildContract.Present() {
    override fun getList(p: Int) {
        // Not used here
    }

    override fun getListOline(party_id:String, page:Int) {
        Net.post(mContext, UrlUtils().getOnlieList, mapOf("party_id" to party_id, "page" to page), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                var data: MutableList<RankBean.RankListkBean>? = null
                if (t!=null){
                    // The reply is written back to JSON text and parsed again, which turns
                    // whatever shape it arrived in into typed beans. A null reply reaches the view
                    // as null.
                    data = JSON.parseArray(JSON.toJSONString(t), RankBean.RankListkBean::class.java)
                }
                mView?.getListOline(data)
            }

            override fun onError(apiException: Throwable?) {
                // This leads the fragment to close its indicators and step its page counter back.
                mView?.onError()
            }
        })
    }
}
