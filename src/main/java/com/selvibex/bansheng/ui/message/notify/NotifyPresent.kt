package com.selvibex.bansheng.ui.message.notify

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.message.NotifyBean

class NotifyPresent : NotifyContract.Present() {
    override fun getMessage(page: Int) {
        Net.post(mContext, UrlUtils().getMessage, mapOf("flag" to 0, "page" to page), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getMessage(t?.let { JSON.parseArray(JSON.toJSONString(it), NotifyBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun delMessage(id: String, position: Int) {
        Net.post(
            mContext, UrlUtils().delMessage, mapOf("id" to id), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.delMessage(position)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

}
