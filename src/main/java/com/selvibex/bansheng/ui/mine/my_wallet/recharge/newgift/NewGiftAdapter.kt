/*
 * Binds each gift of a bag to a cell. The gift image is loaded through ImageLoader.loadHead, and
 * the gift's name and count are shown.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class NewGiftAdapter(data: MutableList<NewGiftBean.BagInfoDTO.GiftsDTO>) :
    BaseQuickAdapter<NewGiftBean.BagInfoDTO.GiftsDTO, BaseViewHolder>(
        R.layout.item_dialog_new_gift,
        data
    ) {

    override fun convert(helper: BaseViewHolder?, item: NewGiftBean.BagInfoDTO.GiftsDTO?) {
        ImageLoader.loadHead(
            mContext,
            helper?.getView<ImageView>(R.id.iv_diamond),
            item?.gift_image
        )
        helper?.setText(R.id.tv_gift_name, item?.gift_name)
            ?.setText(R.id.tv_number, "${item?.number}个")
    }
}
