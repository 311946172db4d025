/*
 * Builds and posts the guild save request. guild_id is always included, and each other field is
 * added only when it is neither null nor empty. A successful save calls the view's guildSaveInfo,
 * server messages appear as toasts, and failures call onError.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.edit

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MyGongHuiEditPresent : MyGongHuiEditContract.Present() {

    override fun guildSaveInfo(guild_id: String, guild_name: String?, guild_image: String?, guild_desc: String?, guild_notice: String?) {
        val map = mutableMapOf<String, String>()
        map["guild_id"] = guild_id
        // For example, a name of "A" and an empty image give a map with only guild_id and
        // guild_name.
        if (!guild_name.isNullOrEmpty()) {
            map["guild_name"] = guild_name
        }
        if (!guild_image.isNullOrEmpty()) {
            map["guild_image"] = guild_image
        }
        if (!guild_desc.isNullOrEmpty()) {
            map["guild_desc"] = guild_desc
        }
        if (!guild_notice.isNullOrEmpty()) {
            map["guild_notice"] = guild_notice
        }
        Net.post(mContext, UrlUtils().guildSaveInfo,map, object : Net.Callback(mContext, true) {

            override fun onSuccess(t: Any?) {
                mView?.guildSaveInfo()
            }

            override fun onMessage(status: Int, msg: String) {
                // This override does not call super.onMessage, so the toast is the only handling
                // of the message here.
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
