/*
 * Requests one page of guild members, with a fixed pageNum of 20, and delivers the result to the
 * attached view.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MyGhMemberListPresent: MyGhMemberListContract.Present() {
    override fun guildMember(guild_id: String, page: Int) {
        Net.post(mContext, UrlUtils().guildMember,
            mapOf("guild_id" to guild_id, "page" to page, "pageNum" to 20),
        object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The untyped result is written back to JSON text and parsed into
                // MyGhMemberListBean. A null result reaches the view as null.
                mView?.guildMember(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), MyGhMemberListBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                // Failures go to the view's onError, which ends both refresh animations and steps
                // the page back.
                mView?.onError()
            }
        })

    }
}
