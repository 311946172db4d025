/*
 * Binds one cell of the nested gift grid, showing the gift image and its count.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class EggsRankChildAdapter(
    data: MutableList<EggsRankBean.GiftsDTO>
) : BaseQuickAdapter<EggsRankBean.GiftsDTO, BaseViewHolder>(
    R.layout.item_eggs_child_child, data
) {

    override fun convert(helper: BaseViewHolder?, item: EggsRankBean.GiftsDTO?) {

        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.image)

        // A null count is shown as "1".
        helper?.setText(R.id.tv_gift_number, item?.number ?: "1")
    }
}
