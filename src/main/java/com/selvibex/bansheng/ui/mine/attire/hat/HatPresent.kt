/*
 * Posts type and page to the attire list endpoint and forwards the reply to the view: a payload is
 * round-tripped through JSON into a HatBean list, and null stays null.
 */
package com.selvibex.bansheng.ui.mine.attire.hat

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class HatPresent : HatContract.Present() {
    override fun getAttireList(type: Int, page: Int) {
        Net.post(mContext, UrlUtils().getAttireList, mapOf("type" to type, "page" to page), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getAttireList(if (t != null) JSON.parseArray(JSON.toJSONString(t), HatBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
