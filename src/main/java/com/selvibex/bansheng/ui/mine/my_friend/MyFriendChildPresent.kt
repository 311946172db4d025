/*
 * Sends the fragment's list and follow requests through Net.post and passes the results to the
 * attached view. A list result is converted into MyFriendBean objects, and a null result stays
 * null. Both requests report failure through the view's onError, so a failed follow request also
 * lowers the fragment's page counter.
 */
package com.selvibex.bansheng.ui.mine.my_friend

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MyFriendChildPresent : MyFriendChildContract.Present() {
    override fun getFollowsUser(page: Int, type: Int) {
        Net.post(mContext, UrlUtils().getFollowsUser, mapOf(
                "page" to page,
                "type" to type
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getFollowsUser(
                        if (t == null) null else JSON.parseArray(JSON.toJSONString(t), MyFriendBean::class.java)
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    /**
     * The action code is sent as "type", and on success the same code and position are echoed back
     * so the view updates that row.
     */
    override fun addFollows(user_id: String, is_focus: Int, position: Int) {
        Net.post(mContext, UrlUtils().addFollows, mapOf(
                "user_id" to user_id,
                "type" to is_focus
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.addFollows(is_focus, position)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
