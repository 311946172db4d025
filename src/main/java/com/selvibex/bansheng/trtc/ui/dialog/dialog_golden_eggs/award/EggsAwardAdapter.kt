/*
 * Binds each EggsAwardBean to one grid cell of item_eggs_award, loading its image into iv_head and
 * writing its price and gift name into tv_coin and tv_name.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.award

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class EggsAwardAdapter(data: MutableList<EggsAwardBean>) :
    BaseQuickAdapter<EggsAwardBean, BaseViewHolder>(R.layout.item_eggs_award, data) {
    override fun convert(helper: BaseViewHolder?, item: EggsAwardBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.image)
        helper?.setText(R.id.tv_coin, item?.price.toString())?.setText(R.id.tv_name, item?.gift_name)

    }

}
