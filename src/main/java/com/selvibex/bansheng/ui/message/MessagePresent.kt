/*
 * Presenter that posts requests through Net and passes parsed results to mView. On success, each
 * response is serialised to a JSON string with fastjson and parsed back into a bean. A null
 * response reaches the view as null. Only guildAssistantList reports failures to the view.
 */
package com.selvibex.bansheng.ui.message

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.message.gonghui_notify.GonghuiNotifyBean

class MessagePresent : MessageContract.Present() {
    /**
     * 获取消息
     */
    override fun getMessage() {
        // The only request parameter is flag = 1.
        val data = mapOf("flag" to 1)
        Net.post(
            mContext,
            UrlUtils().getMessage,
            data,
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // Serialising and then parsing maps whatever object Net returns onto
                    // NotifyBean's fields by JSON key.
                    mView?.getMessage(
                        if (t != null) JSON.parseObject(
                            JSON.toJSONString(t),
                            NotifyBean::class.java
                        ) else null
                    )
                }

                // Failures are ignored here, so mView receives no callback when this request
                // fails.
                override fun onError(apiException: Throwable?) {
                }
            })
    }

    /**
     * 公会助手列表
     */
    override fun guildAssistantList() {
        // This request is posted with no parameters.
        val data = emptyMap<String, Any>()
        Net.post(
            mContext,
            UrlUtils().guildAssistantList,
            data,
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.guildAssistantList(
                        if (t != null) JSON.parseObject(
                            JSON.toJSONString(t),
                            GonghuiNotifyBean::class.java
                        ) else null
                    )
                }

                override fun onError(apiException: Throwable?) {
                    // This lets the view leave its loading state or show an error when the request
                    // fails.
                    mView?.onError()
                }
            })
    }
}
