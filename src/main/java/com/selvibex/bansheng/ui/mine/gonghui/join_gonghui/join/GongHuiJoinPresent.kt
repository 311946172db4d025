/*
 * Runs the join screen's two requests without a loading indicator and reports results to the
 * attached view. guildApplyInfo posts guild_id and hands back a parsed GonghuiJoinBean.
 * guildJoinin posts join_time and guild_id and shows any server message as a long toast. Errors
 * from either request go to the view's onError.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.join

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GongHuiJoinPresent : GongHuiJoinContract.Presnet() {

    override fun guildApplyInfo(guild_id: String) {
        val url = UrlUtils().guildApplyInfo
        val params = mapOf("guild_id" to guild_id)
        Net.post(mContext, url, params, object : Net.Callback(context = mContext, showLoading = false) {
            override fun onSuccess(t: Any?) {
                // The response is turned into a JSON string and parsed back as GonghuiJoinBean. A
                // null response reaches the view as a null bean.
                mView?.guildApplyInfo(if(t!=null) JSON.parseObject(JSON.toJSONString(t), GonghuiJoinBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun guildJoinin(join_time: Int, guild_id: String) {
        val url = UrlUtils().guildJoinin
        val params = mapOf("join_time" to join_time, "guild_id" to guild_id)
        Net.post(mContext, url, params, object : Net.Callback(context = mContext, showLoading = false) {
            override fun onSuccess(t: Any?) {
                mView?.guildJoinin()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // The base handling runs first, and then the message is shown as a long toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showLong(msg)
            }
        })
    }
}
