/*
 * Network callback that writes the jewel field of a successful response into the TextView held by
 * tvJ. Errors are ignored.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityCustomViewBindViewOnBindClosure1x1(private val outer: RoomDetailActivityCustomViewBindViewClosure,val tvJ: AtomicReference<TextView?>, context: Context?, showDialog: Boolean) : Net.Callback(context, showDialog) {
    override fun onSuccess(t: Any?) {
        // The payload is serialized back to JSON and parsed as UserJewelBean. A null payload gives
        // a null bean, which clears the text.
        val userJewelBean = if (t != null) JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java) else null
        tvJ.get()?.text = userJewelBean?.jewel

    }

    override fun onError(apiException: Throwable?) {
    }
}
