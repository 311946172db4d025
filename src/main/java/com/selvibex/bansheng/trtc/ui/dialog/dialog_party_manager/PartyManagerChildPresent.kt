/*
 * Sends the list and delete requests for the party manager list and passes the results, or errors,
 * to the view.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class PartyManagerChildPresent : PartyManagerChildContract.Present() {
    override fun getList(party_id: String, item: Int, p: Int, room_type: Int) {
        Net.post(mContext, UrlUtils().partyManageSetList, mapOf("party_id" to party_id, "item" to item, "page" to p,"room_type" to room_type), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The untyped response is turned back into JSON and parsed as a list of beans. A
                // null response reaches the view as null, which getList treats like an empty page.
                mView?.getList(if(t == null) null else JSON.parseArray(JSON.toJSONString(t),PartyManagerChildBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun partyManageSetDel(party_id: String, bean: PartyManagerChildBean?, pos: Int, type: Int, room_type: Int) {
        // The member is identified by the bean's user_id, and type is sent to the server as item.
        // On success the view receives bean, type and pos in that order, which differs from this
        // method's parameter order.
        Net.post(mContext, UrlUtils().partyManageSetDel, mapOf("party_id" to party_id, "user_id" to bean?.user_id, "item" to type,"room_type" to room_type), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.partyManageSetDel(bean,type,pos)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
