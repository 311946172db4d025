/*
 * Carries out the party settings requests by posting to UrlUtils endpoints through Net.post and
 * passing the results back to the attached view. The two list fetches send only room_type, turn
 * the untyped response into typed bean lists, and pass null when the response is null. setParty
 * sends the whole settings form and reports success with no payload. Every error path calls the
 * view's onError.
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.party.PartyTypeBean

class PartySettingPresent : PartySettingContract.Present() {
    override fun getPatyType(room_type: Int) {
        Net.post(
                mContext, UrlUtils().getPartyType,
                params = mapOf("room_type" to room_type),
                callback = object : Net.Callback(
                        mContext,
                        false
                ) {
                    override fun onSuccess(t: Any?) {
                        mView?.getPatyType(t?.let {
                            // The untyped result is written to a JSON string and parsed back so
                            // fastjson can map it onto PartyTypeBean fields. mView is nullable, so
                            // a result that arrives after the view is gone is dropped.
                            JSON.parseArray(JSON.toJSONString(t), PartyTypeBean::class.java)
                        })
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    override fun setParty(
            party_id: String,
            party_name: String,
            party_logo: String,
            party_pass: String,
            party_type: String,
            is_screen: Int,
            on_model: Int,
            background: String,
            room_type: Int
    ) {
        // Each key matches its parameter name one for one, and the Int fields go into the body as
        // Int values, not strings.
        var map = mutableMapOf<String, Any>()
        map["party_id"] = party_id
        map["party_name"] = party_name
        map["party_logo"] = party_logo
        map["party_pass"] = party_pass
        map["party_type"] = party_type
        map["is_screen"] = is_screen
        map["on_model"] = on_model
        map["background"] = background
        map["room_type"] = room_type
        // This callback is built with true, where the two fetches pass false.
        Net.post(
                mContext, UrlUtils().setParty,
                params = map,
                callback = object : Net.Callback(
                        mContext,
                        true
                ) {
                    override fun onSuccess(t: Any?) {
                        mView?.setParty()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    // Keeps the base handling by calling super first, then shows the server's
                    // message as a short toast.
                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
    }

    override fun getDefaultBackground(room_type: Int) {
        Net.post(
                mContext, UrlUtils().getDefaultBackground,
                params = mapOf("room_type" to room_type),
                callback = object : Net.Callback(
                        mContext,
                        false
                ) {
                    override fun onSuccess(t: Any?) {
                        mView?.getDefaultBackground(t?.let {
                            JSON.parseArray(
                                    JSON.toJSONString(t), BgBean::class.java
                            )
                        })
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }
}
