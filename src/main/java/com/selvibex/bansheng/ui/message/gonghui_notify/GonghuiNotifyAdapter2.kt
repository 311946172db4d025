package com.selvibex.bansheng.ui.message.gonghui_notify

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class GonghuiNotifyAdapter2(data: MutableList<GonghuiNotifyBean.JoinlogListDTO>) :
    BaseQuickAdapter<GonghuiNotifyBean.JoinlogListDTO, BaseViewHolder>(R.layout.item_gonghui_notify, data) {
    override fun convert(helper: BaseViewHolder?, item: GonghuiNotifyBean.JoinlogListDTO?) {
        helper?.setGone(R.id.ll_join, false)

        helper?.setText(R.id.tv_time2, item?.createtime)
            ?.setText(R.id.tv_nickname, item?.user_nickname.toString() + "(ID${item?.user_u_id})")
            ?.setText(R.id.tv_content2, "申请成为${item?.guild_name}(公会ID${item?.guild_g_id}）的签约主播")
            ?.setText(R.id.tv_sign_time,"签约时间：${item?.sign_time_slot}")
            ?.setText(R.id.tv_manager_name,"处理人：${item?.operator}")
        if (item?.status==1) {
            helper?.setText(R.id.tv_sign_status,"已同意")
            helper?.setTextColor(R.id.tv_sign_status, Color.parseColor("#1483FF"))
        }else{
            helper?.setText(R.id.tv_sign_status,"已拒绝")
            helper?.setTextColor(R.id.tv_sign_status, Color.parseColor("#FF1414"))
        }
    }
}
