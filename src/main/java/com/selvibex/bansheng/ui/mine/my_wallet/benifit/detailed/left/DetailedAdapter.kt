/*
 * Binds each DetailedRightBean to one row of item_benifit_detailed_l, setting subject, creation
 * time and notes. The amount is mode placed directly before value with no separator. With a null
 * helper, nothing is set.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.left

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right.DetailedRightBean

class DetailedAdapter(data: MutableList<DetailedRightBean>) :
    BaseQuickAdapter<DetailedRightBean, BaseViewHolder>(R.layout.item_benifit_detailed_l, data) {
    override fun convert(helper: BaseViewHolder?, item: DetailedRightBean?) {
        helper?.setText(R.id.tv_holder, item?.subject)
        helper?.setText(R.id.tv_time, item?.createtime)?.setText(R.id.tv_number, "${item?.mode}${item?.value}")?.setText(R.id.tv_info, item?.subject_notes)
    }
}
