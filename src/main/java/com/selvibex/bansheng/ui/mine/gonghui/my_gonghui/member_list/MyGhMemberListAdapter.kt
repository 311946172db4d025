/*
 * Binds each guild member row: the avatar, the nickname, an age line labelled by gender, and a
 * role badge shown only when a role is present.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class MyGhMemberListAdapter(data: List<MyGhMemberListBean.MemberListDTO>): BaseQuickAdapter<MyGhMemberListBean.MemberListDTO, BaseViewHolder>(R.layout.item_gonghui_member_list, data) {

    override fun convert(helper: BaseViewHolder?, item: MyGhMemberListBean.MemberListDTO?) {

        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)
        // Only gender "0" and "1" write tv_desc. Any other value leaves the text the recycled row
        // already had.
        when(item?.gender) {
            "0" -> helper?.setText(R.id.tv_desc, "女    ${item?.age}")
            "1" -> helper?.setText(R.id.tv_desc, "男    ${item?.age}")
        }
        if (!item?.role.isNullOrBlank()) {
            helper?.setText(R.id.tv_member_role, item?.role)
            // In BaseQuickAdapter, setGone shows the view when true and sets it GONE when false,
            // so a null or blank role hides the badge.
            helper?.setGone(R.id.tv_member_role, true)
        } else {
            helper?.setGone(R.id.tv_member_role, false)
        }

    }

}
