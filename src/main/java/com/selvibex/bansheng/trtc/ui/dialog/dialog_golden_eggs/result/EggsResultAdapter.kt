/*
 * Binds each EggsResultBean to an item_eggs_result cell, showing its image through ImageLoader,
 * its price and its gift name.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class EggsResultAdapter(data: MutableList<EggsResultBean>) :
    BaseQuickAdapter<EggsResultBean, BaseViewHolder>(R.layout.item_eggs_result, data) {

    override fun convert(helper: BaseViewHolder?, item: EggsResultBean?) {
        ImageLoader.loadImage(
            mContext,
            helper?.getView<ImageView>(R.id.iv),
            item?.image
        )
        // With a null item or price, Kotlin's nullable toString yields the text "null" rather than
        // throwing.
        helper?.setText(R.id.tv_sun, item?.price.toString())?.setText(R.id.tv_gift_name, item?.gift_name)
    }

}
