/*
 * Fetches a user's gift wall by posting user_id to the gift-wall URL. A blank id is replaced with
 * the logged-in user's id. A failed request calls the view's onError.
 */
package com.selvibex.bansheng.ui.mine.my_info.gift_wall

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GiftWallPresent : GiftWallContract.Present() {

    /**获取礼物墙*/
    override fun getMyGiftWall(user_id: String) {
        val map = mutableMapOf<String, String>()
        var mUserId = user_id
        if (mUserId.isBlank()) mUserId = MyApplication.getInstance().user_2.userinfo.u_id.toString()
        map.put("user_id", mUserId)

        Net.post(mContext, UrlUtils().getMyGiftWall, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is turned back into JSON text so that fastjson can map it onto
                // GiftWallBean items. A null response passes null to the view.
                mView?.getMyGiftWall(
                        if (t != null) JSON.parseArray(JSON.toJSONString(t), GiftWallBean::class.java)
                        else null
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
