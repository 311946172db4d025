package com.selvibex.bansheng.ui.message.gonghui_notify

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GonghuiNotifyContract {
    abstract class Present : BasePresent<View>() {
        /**
         * 行会助手--申请列表
         */
        abstract fun guildAssistantList()

        /**
         * 行会助手
         *  joinin_id:申请记录id
         *  is_pass:0拒绝 1同意
         */
        abstract fun guildJoininExamine(joinin_id: String, is_pass: Int)
    }

    interface View : BaseView {
        fun guildAssistantList(bean: GonghuiNotifyBean?)
        fun guildJoininExamine()

    }
}
