/*
 * Binds each gift-wall entry to one grid cell by loading its image into the cell's ImageView and
 * labelling it with the gift's name and count.
 */
package com.selvibex.bansheng.ui.mine.my_info.gift_wall

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

/**
 * 礼物墙
 * */
class GiftWallAdapter(data: MutableList<GiftWallBean>) : BaseQuickAdapter<GiftWallBean, BaseViewHolder>(R.layout.item_gift_wall, data) {

    override fun convert(helper: BaseViewHolder?, item: GiftWallBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv), item?.image)
        // An item named Rose with number 3 reads "Rose * 3". A null item prints "null * null",
        // because string templates write null as it is.
        helper?.setText(R.id.tv_gift, "${item?.name} * ${item?.number}")
    }

}
