/*
 * Declares the guild-edit presenter, whose save takes the id and four optional fields, and the
 * view callback that marks a finished save.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.edit

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MyGongHuiEditContract {
    abstract class Present : BasePresent<View>() {
        abstract fun guildSaveInfo( guild_id: String, guild_name: String?, guild_image: String?, guild_desc: String?, guild_notice: String?)
    }
    interface View : BaseView {
        fun guildSaveInfo()
    }
}
