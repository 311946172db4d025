/*
 * Runs the two room-opening server requests with Net.post against UrlUtils endpoints. Success is
 * forwarded to the attached view's matching callback and failure to its onError. When no view is
 * attached, the null-safe mView calls do nothing.
 */
package com.selvibex.bansheng.ui.mine.room_verify

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class RoomVerifyPresent : RoomVerifyContract.Present() {
    override fun 开厅申请() {
        // Sends an empty parameter map.
        Net.post(mContext, UrlUtils().开厅申请, mapOf(), object : Net.Callback(mContext, true){
            override fun onSuccess(t: Any?) {
                mView?.开厅申请()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // Server messages go through the base handling and are then shown as a short
                // toast.
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun 更新房间状态为正常(party_id: String, room_type: Int) {
        // Unlike the retry request, this one builds its callback with false and shows no toast for
        // server messages.
        Net.post(mContext, UrlUtils().savePartyStatus, mapOf("party_id" to party_id, "room_type" to room_type), object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                mView?.更新房间状态为正常()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
            }
        })
    }
}
