/*
 * Binds each guild member into one grid cell, showing the avatar, the nickname and a role label.
 * The activity supplies the list through setNewData.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class MyGongHuiMemberAdapter(data: MutableList<MyGonghuiBean.GuildMemberInfoDTO>) : BaseQuickAdapter<MyGonghuiBean.GuildMemberInfoDTO, BaseViewHolder>(R.layout.item_gonghui_detail_member,data){

    override fun convert(helper: BaseViewHolder?, item: MyGonghuiBean.GuildMemberInfoDTO?) {

        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.riv), item?.avatar)
        helper?.setText(R.id.tv_member_nickname, item?.nickname)
        // Roles 1 and 2 set a label and call setGone(..., true), which keeps it visible. Any other
        // role, or a null item, clears the text and hides it, so recycled cells never keep an old
        // label.
        when(item?.role) {
            1 -> {
                helper?.setText(R.id.tv_member_position, "管理员")
                helper?.setGone(R.id.tv_member_position, true)
            }
            2 -> {
                helper?.setText(R.id.tv_member_position, "会长")
                helper?.setGone(R.id.tv_member_position, true)
            }
            else -> {
                helper?.setText(R.id.tv_member_position, "")
                helper?.setGone(R.id.tv_member_position, false)
            }
        }
    }
}
