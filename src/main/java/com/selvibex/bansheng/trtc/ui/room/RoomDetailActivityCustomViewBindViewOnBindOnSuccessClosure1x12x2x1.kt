/*
 * Network callback that parses a successful response as UserJewelBean and writes its jewel field
 * into the holder's tv_j view, reached through outer. Errors are ignored.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class RoomDetailActivityCustomViewBindViewOnBindOnSuccessClosure1x12x2x1(private val outer: RoomDetailActivityCustomViewBindViewOnBindClosure1x12x2, context: Context?, showDialog: Boolean) : Net.Callback(context, showDialog) {
    override fun onSuccess(t: Any?) {
        val userJewelBean = if (t != null) JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java) else null
        outer.holder.tv_j.get()?.text = userJewelBean?.jewel

    }

    override fun onError(apiException: Throwable?) {
    }
}
