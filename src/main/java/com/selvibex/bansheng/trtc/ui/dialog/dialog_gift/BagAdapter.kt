/*
 * Binds each bag gift to an item_bag cell. The cell shows the gift's image, a label such as
 * "Rose×3" built from name and number, and a background that shows whether the gift is checked.
 * Callers change isChecked and then notify the adapter to repaint.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class BagAdapter(data: MutableList<BagBean>) : BaseQuickAdapter<BagBean, BaseViewHolder>(R.layout.item_bag, data) {

    override fun convert(helper: BaseViewHolder?, item: BagBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv), item?.image)
        helper?.setText(R.id.tv_name, item?.name + "×" + item?.number)
        if (item?.isChecked == true) {
            helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_44ffff)
        } else {
            helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_44ffffff2)
        }
    }
}
