package com.selvibex.bansheng.ui.message.gonghui_notify

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GonghuiNotifyPresent : GonghuiNotifyContract.Present() {
    override fun guildAssistantList() {

        Net.post(mContext, UrlUtils().guildAssistantList, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.guildAssistantList(t?.let { JSON.parseObject(JSON.toJSONString(it), GonghuiNotifyBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun guildJoininExamine(joinin_id: String, is_pass: Int) {
        Net.post(
            mContext,
            UrlUtils().guildJoininExamine,
            mapOf("joinin_id" to joinin_id, "is_pass" to is_pass),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.guildJoininExamine()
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

}
