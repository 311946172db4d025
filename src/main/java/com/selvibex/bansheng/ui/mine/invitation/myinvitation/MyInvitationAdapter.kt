/*
 * Fills each item_my_invitation row with an invited user's nickname, u_id and bind time, showing
 * null fields as empty text.
 */
package com.selvibex.bansheng.ui.mine.invitation.myinvitation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

/**
 *    desc   : 我的邀请适配器
 */
class MyInvitationAdapter(data: MutableList<MyInvitationBean.DataDTO>) :
    BaseQuickAdapter<MyInvitationBean.DataDTO, BaseViewHolder>(R.layout.item_my_invitation, data) {

    override fun convert(helper: BaseViewHolder?, item: MyInvitationBean.DataDTO?) {
        helper?.setText(R.id.tv_invitation_user_name, item?.nickname ?: "")
            ?.setText(R.id.tv_invitation_user_id, item?.u_id ?: "")

        //绑定时间较长时，日期与时间分两行显示
        val cTime = item?.bindtime ?: ""
        if (cTime.isNotEmpty()) {
            // A value longer than 10 characters is split after its tenth character. A 19-character
            // value shows 10 characters on the first line and the remaining 9 on the second. An
            // empty value leaves tv_time unchanged.
            if (cTime.length > 10) {
                val substring2 = cTime.substring(0, 10)
                val substring = cTime.substring(10, cTime.length)
                val c_time = substring2 + "\n" + substring
                helper?.setText(R.id.tv_time, c_time)
            } else {
                helper?.setText(R.id.tv_time, cTime)
            }
        }
    }
}
