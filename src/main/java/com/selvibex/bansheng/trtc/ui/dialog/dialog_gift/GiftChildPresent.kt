/*
 * Fetches the gift list for one type and delivers it to the view's giftWall. A failed request
 * calls the view's onError instead.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GiftChildPresent :GiftChildContract.Present(){
    override fun giftWall(type:String){
        Net.post(mContext, UrlUtils().getGiftList, mapOf(
            "type" to type
        ),object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // The response is serialized back to JSON text and re-parsed so fastjson can map
                // it into GiftBean objects.
                mView?.giftWall(JSON.parseArray(JSON.toJSONString(t), GiftBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
