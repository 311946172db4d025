/*
 * Presenter for the paged fan and idol lists. Each call posts the page number to its endpoint. On
 * success it serializes the untyped response back to JSON text and parses it as a list of
 * VoiceFansBean for the view; on failure the view only gets onError().
 */
package com.selvibex.bansheng.ui.home.card.voice_fans_list

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class VoiceFansListChildPresent : VoiceFansListChildContract.Present() {
    override fun getVoiceFansList(page: Int) {
        Net.post(mContext, UrlUtils().getVoiceFansList, mapOf("page" to page), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null response body reaches the view as null, not as an empty list.
                mView?.getVoiceFansList(
                        t?.let { JSON.parseArray(JSON.toJSONString(it), VoiceFansBean::class.java) }
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
    override fun getVoiceIdolList(page: Int) {
        Net.post(mContext, UrlUtils().getVoiceIdolList, mapOf("page" to page), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Idol entries are parsed into the same VoiceFansBean type as fans.
                mView?.getVoiceIdolList(
                        t?.let { JSON.parseArray(JSON.toJSONString(it), VoiceFansBean::class.java) }
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
