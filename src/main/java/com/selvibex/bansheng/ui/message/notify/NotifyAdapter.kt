package com.selvibex.bansheng.ui.message.notify

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.message.NotifyBean

class NotifyAdapter(data: MutableList<NotifyBean>) :
    BaseQuickAdapter<NotifyBean, BaseViewHolder>(R.layout.item_notify, data) {
    override fun convert(helper: BaseViewHolder?, item: NotifyBean?) {
        helper?.setText(R.id.tv_time, item?.createtime)
            ?.setText(R.id.tv_title, item?.title)
            ?.setText(R.id.tv_content, item?.content)
    }
}
