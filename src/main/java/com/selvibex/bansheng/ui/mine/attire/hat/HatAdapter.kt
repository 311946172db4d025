/*
 * Binds each HatBean into an item_hat grid cell with its image, a price-per-duration label and its
 * title, and highlights the cl container when the bean's isChecked flag is set. Selection lives in
 * the beans themselves, so whoever flips isChecked must refresh the adapter for the highlight to
 * move.
 */
package com.selvibex.bansheng.ui.mine.attire.hat

import android.os.Build
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class HatAdapter(data: List<HatBean>) :
        BaseQuickAdapter<HatBean, BaseViewHolder>(R.layout.item_hat, data) {
    override fun convert(helper: BaseViewHolder?, item: HatBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_img), item?.file_image)
        // The label is the price and the day count joined by a slash plus the 天 suffix, so price
        // 30 with limit_day 7 shows 30/7天.
        helper?.setText(R.id.tv_price, "${item?.price}/${item?.limit_day}天")
                ?.setText(R.id.tv_name, item?.title)
                ?.addOnClickListener(com.selvibex.base_library.R.id.iv_play)
        helper?.setGone(com.selvibex.base_library.R.id.iv_play, false)

        val cl = helper?.getView<ConstraintLayout>(R.id.cl)
        // setForeground on a ConstraintLayout needs API 23; older devices get the background instead
        if (item?.isChecked == true) {
            if (Build.VERSION.SDK_INT >= 23) {
                cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.bg_r5_trans_main)
            } else helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_main)
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.trans_bg)
            } else helper?.setBackgroundRes(R.id.cl, R.drawable.trans_bg)
        }
    }
}
