/*
 * Binds each GiftBean in a gift grid page. It loads the image, shows the name and price, and picks
 * a highlighted background for the checked gift, so a selection change appears once the adapter is
 * notified.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader
import org.jetbrains.anko.selectable

class GiftAdapter(data: List<GiftBean>) :
    BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.item_gift, data) {

    /**
     * The price text goes into tv_num. The background depends only on isChecked, and a null item
     * gets the unchecked background.
     */
    override fun convert(helper: BaseViewHolder?, item: GiftBean?) {
        ImageLoader.loadImage(
            mContext,
            helper?.getView(R.id.iv_gift),
            item?.image
        )

        helper?.setText(R.id.tv_name, item?.name)
            ?.setText(R.id.tv_num, item?.price)

        if (item?.isChecked == true) {
            helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_44ffff)
        } else {
            helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_44ffffff2)
        }

        helper?.getView<TextView>(R.id.tv_name)?.selectable = true
    }
}
