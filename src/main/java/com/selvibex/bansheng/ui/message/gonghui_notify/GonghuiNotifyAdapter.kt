package com.selvibex.bansheng.ui.message.gonghui_notify

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class GonghuiNotifyAdapter(data: MutableList<GonghuiNotifyBean.JoinListDTO>) :
    BaseQuickAdapter<GonghuiNotifyBean.JoinListDTO, BaseViewHolder>(R.layout.item_gonghui_notify, data) {
    override fun convert(helper: BaseViewHolder?, item: GonghuiNotifyBean.JoinListDTO?) {
        helper?.setGone(R.id.tv_yes_no, false)
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.img), item?.user_avatar)
        helper?.setText(R.id.tv_time, item?.createtime)
            ?.setText(R.id.tv_join_nickname, item?.user_nickname)
            ?.setText(R.id.tv_guild, "申请加入[${item?.guild_name}]")
            ?.addOnClickListener(R.id.tv_no)
            ?.addOnClickListener(R.id.tv_yes)
    }
}
