/*
 * Fetches the data for the focus screen over Net.post and hands typed lists back to the view. Each
 * success payload is written back to a JSON string and parsed by fastjson into a list of the bean
 * class for its section. A null payload is passed on as null, which the view treats as an empty
 * section. Any failure calls the view's onError.
 */
package com.selvibex.bansheng.ui.home.focus

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living.FocusLivingBean
import com.selvibex.bansheng.ui.home.focus.focus_more.party_collection.PartyCollectionBean

class FocusPresent : FocusContract.Present() {

    override fun getFollowsLive(is_online: Int, page: Int, pageNum: Int) {
        // is_online is sent to the server and also kept by the callback to choose which view
        // method receives the reply.
        Net.post(mContext, UrlUtils().getFollowsLive, mapOf("is_online" to is_online, "page" to page, "pageNum" to pageNum), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Only 0 and 1 are routed, so a success for any other is_online value reaches no
                // view method.
                when (is_online) {
                    0 -> {
                        // The untyped payload is serialised and parsed again, which turns generic
                        // maps into FocusNoliveBean objects.
                        mView?.getFollowsLiveOff(if (null != t) JSON.parseArray(JSON.toJSONString(t), FocusNoliveBean::class.java) else null)
                    }
                    1 -> {
                        mView?.getFollowsLiveOn(if (null != t) JSON.parseArray(JSON.toJSONString(t), FocusLivingBean::class.java) else null)
                    }
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun collectionPartyList(page: Int, pageNum: Int) {
        // This request carries no is_online field and always reports to collectionPartyList.
        Net.post(mContext, UrlUtils().cellectionPartyList, mapOf("page" to page, "pageNum" to pageNum), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.collectionPartyList(if (null != t) JSON.parseArray(JSON.toJSONString(t), PartyCollectionBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
