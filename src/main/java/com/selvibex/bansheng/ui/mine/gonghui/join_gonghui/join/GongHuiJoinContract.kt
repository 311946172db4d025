/*
 * Pairs the join screen's view callbacks with the presenter's two requests: fetching guild apply
 * info and submitting a join with join_time and guild_id.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.join

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GongHuiJoinContract {

    interface View : BaseView {

        fun guildApplyInfo(bean: GonghuiJoinBean?)

        fun guildJoinin()
    }


    abstract class Presnet : BasePresent<View>() {

        /**
         * 公会信息获取
         */
        abstract fun guildApplyInfo(guild_id: String)

        /**
         * 加入公会
         */
        abstract fun guildJoinin(join_time: Int, guild_id: String)

    }
}
