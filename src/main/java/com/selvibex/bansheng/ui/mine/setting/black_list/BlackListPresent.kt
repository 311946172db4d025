/*
 * Sends the blacklist page and removal requests to the server and forwards the results to the
 * attached view. The page request runs without showing the callback's indicator, while removal
 * passes isShow = true. The view receives a typed list or the row position to remove, and both
 * requests report failure through the view's shared onError.
 */
package com.selvibex.bansheng.ui.mine.setting.black_list

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class BlackListPresent : BlackListContract.Present() {
    override fun getBlacklist(page: Int) {
        Net.post(mContext, UrlUtils().getBlacklist, params = mapOf("page" to page), callback = object : Net.Callback(mContext, isShow = false) {
            override fun onSuccess(data: Any?) {
                // The untyped response is written back to JSON and parsed as a list of
                // BlackListBean, while a null response reaches the view as null, which it treats
                // as an empty page.
                mView?.getBlacklist(data?.let { JSON.parseArray(JSON.toJSONString(it), BlackListBean::class.java) })
            }

            override fun onError(e: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun removeUserBlack(id: String, position: Int) {
        Net.post(mContext, UrlUtils().removeUserBlack, params = mapOf("id" to id), callback = object : Net.Callback(mContext, isShow = true) {
            override fun onSuccess(data: Any?) {
                // Only the position goes back to the view; the view then reads the IM user id from
                // its own adapter.
                mView?.removeUserBlack(position)
            }

            override fun onError(e: Throwable?) {
                mView?.onError()
            }
        })

    }
}
