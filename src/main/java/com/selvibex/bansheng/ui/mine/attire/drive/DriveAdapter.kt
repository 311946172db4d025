/*
 * Binds each DriveBean into one grid cell with its image, a price-per-days label, the title, a
 * selection highlight and a play button. The highlight follows item.isChecked, which the
 * fragment's item-click handler sets. The play button is registered as a child click, so the
 * fragment's child-click listener handles it.
 */
package com.selvibex.bansheng.ui.mine.attire.drive

import android.os.Build

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class DriveAdapter(data: MutableList<DriveBean>) : BaseQuickAdapter<DriveBean, BaseViewHolder>(R.layout.item_drive, data) {
    override fun convert(helper: BaseViewHolder?, item: DriveBean?) {

        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv), item?.file_image)

        // The label joins price and limit_day, so price 100 and limit_day 7 show as "100/7天".
        helper?.setText(R.id.tvGold, "${item?.price}/${item?.limit_day}天")
                ?.setText(R.id.tvName, item?.title)
                ?.addOnClickListener(com.selvibex.base_library.R.id.iv_play)

        val cl: ConstraintLayout? = helper?.getView(R.id.cl)

        // Foreground drawables need API 23; older versions fall back to the background
        if (item != null && item.isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cl?.setForeground(ContextCompat.getDrawable(mContext, R.drawable.bg_r5_trans_main))
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_main)
            }
        } else {
            // Unchecked cells are reset on purpose, because a recycled holder would otherwise keep
            // the previous item's highlight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cl?.setForeground(ContextCompat.getDrawable(mContext, R.drawable.trans_bg))
            } else {
                helper?.setBackgroundRes(R.id.cl, R.drawable.trans_bg)
            }
        }
        // Only type 1 items show the play button. Other items hide it explicitly, again because
        // holders are reused.
        if (item != null && item.type == 1) {
            helper?.setVisible(com.selvibex.base_library.R.id.iv_play, true)
        } else {
            helper?.setVisible(com.selvibex.base_library.R.id.iv_play, false)
        }

    }

}
