/*
 * Sends the three member requests for the screen through Net.post and turns each success into a
 * call on the attached view. The fetch converts the untyped result into MemberInfoBean, the two
 * actions also toast any server message, and every failure goes to the view's onError. Because
 * mView is accessed with a safe call, results are dropped while no view is attached.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.info

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MemberInfoPresent : MemberInfoContract.Present() {
    override fun getGuildMemberInfo(member_id: String) {
        Net.post(mContext, UrlUtils().getGuildMemberInfo, mapOf(
            "member_id" to member_id
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Round-trips t through a JSON string to map it onto MemberInfoBean. A null t
                // reaches the view as null, which hides both buttons.
                mView?.getGuildMemberInfo(
                    t?.let { JSON.parseObject(JSON.toJSONString(it), MemberInfoBean::class.java) }
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun guildSetManage(guild_id: String, member_user_id: String, type :Int) {
        Net.post(mContext, UrlUtils().guildSetManage, mapOf(
            "guild_id" to guild_id
            ,"member_user_id" to member_user_id
            ,"type" to type
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.guildSetManage()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Shows the server message as a toast after the base handling.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

        })
    }

    override fun guildDelMember(guild_id: String, member_user_id: String) {
        Net.post(mContext, UrlUtils().guildDelMember, mapOf(
            "guild_id" to guild_id
            ,"member_user_id" to member_user_id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.guildDelMember()
            }

            // Same toast behaviour as the role change, so a refused removal still shows the
            // server's message.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }


}
