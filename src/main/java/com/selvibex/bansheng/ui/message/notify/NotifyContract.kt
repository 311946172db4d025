package com.selvibex.bansheng.ui.message.notify

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.message.NotifyBean

class NotifyContract {
    abstract class Present : BasePresent<View>() {
        /**
         * 获取通知消息列表
         */
        abstract fun getMessage(page: Int)

        /**
         * 删除通知消息
         */
        abstract fun delMessage(id: String, position: Int)
    }

    interface View : BaseView {
        fun getMessage(mutableList: MutableList<NotifyBean>?)
        fun delMessage(position: Int)
    }
}
