/*
 * Sends the requests behind the "mine" screen and passes their results to the attached view. Each
 * method posts a parameter map to a `UrlUtils` address through `Net.post` and reacts in an
 * anonymous `Net.Callback`. On success, a response is serialised back to JSON and parsed into a
 * bean, or the view is simply told the call finished. Any failure goes to `mView.onError()`. Every
 * view call uses `mView?.`, so a result that arrives when no view is attached is dropped.
 */
package com.selvibex.bansheng.ui.mine

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.room.MyRoomBean
import com.selvibex.bansheng.ui.main.UserBean

class MinePresent : MineContract.Present() {
    override fun getMyUserInfo(from: String) {
        val t = MyApplication.getInstance().token
        // With no token, nothing is sent and the view gets neither a result nor `onError`, so
        // callers must not wait for a reply.
        if (t.isNullOrEmpty()) return
        val url = UrlUtils().getMyUserInfo
        val map = mapOf(
            "user_id" to MyApplication.getInstance().user_2.userinfo.id
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The JSON round trip turns the untyped response into a `UserinfoBean`. A null
                // response reaches the view as null.
                mView?.getMyUserInfo(
                    t?.let { JSON.parseObject(JSON.toJSONString(it), UserBean.UserinfoBean::class.java) }
                )
                // Only `"bindUser"` does anything beyond delivering the user info; every other
                // `from` value ends here.
                when (from) {
                    "bindUser" -> {
                        // The same response is parsed a second time. A null response or a missing
                        // `preCode` sends `""` to `getPreCode`.
                        val preCode = t?.let { JSON.parseObject(JSON.toJSONString(it), UserBean.UserinfoBean::class.java) }
                        mView?.getPreCode(preCode?.preCode ?: "")
                    }
                    else -> {

                    }
                }

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun createLive() {
        val url = UrlUtils().createLive
        val map = mapOf<String, Any>()
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.createLive(
                    t?.let { JSON.parseObject(JSON.toJSONString(it), MyRoomBean::class.java) }
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun bindUser(bindUser: String) {
        val url = UrlUtils().bindUser
        val map = mapOf(
            "invite_no" to bindUser
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.bindUser()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // The base handling runs first, then the server message is always shown as a toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun 开厅申请() {
        val url = UrlUtils().开厅申请
        val map = mapOf<String, Any>()
        Net.post(mContext, url, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.开厅申请()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun 更新房间状态为正常(party_id: String, room_type: Int) {
        val url = UrlUtils().savePartyStatus
        // Mixing a `String` and an `Int` makes this a `Map<String, Any>`, so `room_type` is sent
        // as a number.
        val map = mapOf(
            "party_id" to party_id,
            "room_type" to room_type
        )
        Net.post(mContext, url, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.更新房间状态为正常()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // This method differs from the others in this class: it does only the base handling,
            // with no toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
            }
        })
    }
}
