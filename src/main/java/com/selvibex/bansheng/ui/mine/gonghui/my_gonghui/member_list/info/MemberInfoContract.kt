/*
 * Defines the member-info screen's view callbacks and presenter requests. Each presenter request
 * has a view method of the same name that receives its result.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.info

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MemberInfoContract {

    interface View : BaseView {
        fun getGuildMemberInfo(bean: MemberInfoBean?)

        fun guildSetManage()

        fun guildDelMember()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getGuildMemberInfo(member_id:String)

        abstract fun guildSetManage(guild_id: String, member_user_id: String ,type :Int)

        abstract fun guildDelMember(guild_id: String, member_user_id: String)

    }
}
