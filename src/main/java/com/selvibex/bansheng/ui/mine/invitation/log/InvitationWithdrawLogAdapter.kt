/*
 * Binds each record to a row, showing a null nickname or money as empty text and splitting the
 * creation time over two lines.
 */
package com.selvibex.bansheng.ui.mine.invitation.log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

/**
 * 充值记录适配器
 *
 */
class InvitationWithdrawLogAdapter(data: MutableList<InvitationWithdrawLogBean.DataDTO>) :
    BaseQuickAdapter<InvitationWithdrawLogBean.DataDTO, BaseViewHolder>(
        R.layout.item_invitation_withdraw_log,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: InvitationWithdrawLogBean.DataDTO?) {

        helper?.setText(R.id.tv_huiyuan, item?.nickname ?: "")
            ?.setText(R.id.tv_money_all, item?.money ?: "")

        val createtime = item?.createtime ?: ""
        if (createtime.isNotEmpty()) {
            // Breaks after the tenth character, so a 16-character value shows 10 then 6, the
            // separator at index 10 included; an empty value leaves tv_time unset.
            if (createtime.length > 10) {
                val substring = createtime.substring(0, 10)
                val substring1 = createtime.substring(10, createtime.length)
                helper?.setText(
                    R.id.tv_time,
                    substring + "\n" + substring1
                )
            } else {
                helper?.setText(R.id.tv_time, createtime)
            }
        }


    }
}
