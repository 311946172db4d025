/*
 * Binds each ranking entry below the top three to a list row: the party logo and avatar images,
 * the party name and its hot value, and a rank computed from the row's adapter position, so
 * position 0 reads 4 and position 6 reads 10.
 */
package com.selvibex.bansheng.ui.home.globalrank.right

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class GlobalRankChildRightAdapter(data: MutableList<GlobalRankRightBean.DataDTO>) :
    BaseQuickAdapter<GlobalRankRightBean.DataDTO, BaseViewHolder>(R.layout.item_global_rank_right, data) {

    override fun convert(helper: BaseViewHolder?, item: GlobalRankRightBean.DataDTO?) {
        // Both helper and item may be null; the safe calls then skip binding instead of throwing.
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_avatar), item?.party_logo)
        ImageLoader.loadHead(mContext, helper?.getView(R.id.riv_child), item?.avatar)
        // The first three ranks are shown separately, so the list starts at rank 4
        helper?.setText(R.id.tv_name, item?.party_name)
            ?.setText(R.id.tv_mei_li, item?.hot)
            ?.setText(R.id.tv_rank, (helper.adapterPosition + 4).toString())
    }
}
