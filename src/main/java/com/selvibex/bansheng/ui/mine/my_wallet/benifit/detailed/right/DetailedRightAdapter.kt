/*
 * Binds each DetailedRightBean to one item_benifit_detailed_r row, filling four text views with
 * its subject, creation time, amount and subject notes.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class DetailedRightAdapter(data : MutableList<DetailedRightBean>)
    : BaseQuickAdapter<DetailedRightBean, BaseViewHolder>(
    R.layout.item_benifit_detailed_r,
    data
){
    override fun convert(helper: BaseViewHolder?, item: DetailedRightBean?) {
        // The amount text is mode followed directly by value, with no separator.
        helper?.setText(R.id.subjectTv,item?.subject)
            ?.setText(R.id.dateTv,item?.createtime)
            ?.setText(R.id.moneyTv,"${item?.mode}${item?.value}")
            ?.setText(R.id.typeTv,item?.subject_notes)
    }
}
