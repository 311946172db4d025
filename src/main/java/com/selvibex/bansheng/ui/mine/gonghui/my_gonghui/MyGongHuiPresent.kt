/*
 * Sends the guild-info and room-status requests to the server through Net.post and passes each
 * result to the attached view. The view is reached through mView?, so if no view is attached the
 * result is dropped. Both requests report a failure through the view's onError.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MyGongHuiPresent : MyGongHuiContract.Present() {

    override fun getGuildInfo(guild_id: String) {
        Net.post(mContext, UrlUtils().getGuildInfo, mapOf("guild_id" to guild_id), object : Net.Callback(mContext, false) {

            override fun onSuccess(t: Any?) {
                // Turning t back into JSON text and parsing that text converts whatever untyped
                // object Net delivers, such as a map, into a MyGonghuiBean.
                mView?.getGuildInfo(JSON.parseObject(JSON.toJSONString(t),
                        MyGonghuiBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun 更新房间状态为正常(party_id: String, room_type: Int) {
        Net.post(mContext, UrlUtils().savePartyStatus, mapOf("party_id" to party_id, "room_type" to room_type), object : Net.Callback(mContext, false) {
            override fun onMessage(status: Int, msg: String) {
                // Keeps the base message handling and then also shows the server's msg as a short
                // toast.
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onSuccess(t: Any?) {
                mView?.更新房间状态为正常()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
