/*
 * Pairs the member list view with its presenter. The presenter takes a guild id and a page, and
 * hands the parsed reply, which may be null, back to the view's guildMember.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MyGhMemberListContract {
    interface View: BaseView {
        fun guildMember(bean: MyGhMemberListBean?)
    }
    abstract class Present: BasePresent<View>() {
        abstract fun guildMember(guild_id: String, page: Int)
    }
}
