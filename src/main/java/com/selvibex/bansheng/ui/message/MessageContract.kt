/*
 * Pairs a view and a presenter for the message screen: the presenter's getMessage and
 * guildAssistantList fetch data, and the view's matching methods receive the beans, which may be
 * null.
 */
package com.selvibex.bansheng.ui.message

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.message.gonghui_notify.GonghuiNotifyBean

class MessageContract {

    interface View : BaseView {
        fun getMessage(notifyBean: NotifyBean?)

        fun guildAssistantList(bean: GonghuiNotifyBean?)
    }
    abstract class Present : BasePresent<View>() {

        abstract fun getMessage()

        abstract fun guildAssistantList()
    }
}
