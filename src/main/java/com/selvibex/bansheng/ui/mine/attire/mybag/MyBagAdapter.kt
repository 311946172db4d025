/*
 * Binds each bag item to a grid cell: its cover image, time and title, a highlight when checked, a
 * play button only for type 1 items, and an in-use label only when is_using is 1. Taps on the play
 * button are passed to the activity's child-click listener.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag

import android.os.Build
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class MyBagAdapter(data: MutableList<MyBagBean>) : BaseQuickAdapter<MyBagBean, BaseViewHolder>(R.layout.item_my_bag, data) {

    override fun convert(helper: BaseViewHolder?, item: MyBagBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_cover), item?.file_image)
        // Registering iv_play sends its taps to the adapter's child-click listener.
        helper?.setText(R.id.tv_time, "${item?.dtime}")?.setText(R.id.tv_title, item?.title)?.addOnClickListener(com.selvibex.base_library.R.id.iv_play)

        val cl = helper?.getView<ConstraintLayout>(R.id.cl)

        when {
            (item?.isChecked == true) -> {
                // View.setForeground exists only from API 23, so older devices get the highlight
                // as the background instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.bg_r5_trans_main)
                } else {
                    helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_main)
                }
            }
            else -> {
                // Cells are reused, so an unchecked item must clear any highlight left by an
                // earlier item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cl?.foreground = ContextCompat.getDrawable(mContext, R.drawable.trans_bg)
                } else {
                    helper?.setBackgroundRes(R.id.cl, R.drawable.trans_bg)
                }
            }
        }

        when {
            (item?.type == 1) -> {
                helper?.setVisible(com.selvibex.base_library.R.id.iv_play, true)
            }
            else -> {
                helper?.setVisible(com.selvibex.base_library.R.id.iv_play, false)
            }
        }

        when {
            (item?.is_using == 1) -> {
                helper?.setVisible(R.id.tv_is_using, true)
            }
            else -> {
                helper?.setVisible(R.id.tv_is_using, false)
            }
        }
    }
}
