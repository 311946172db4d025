/*
 * Binds each BubbleBean into a grid cell: its image, title, selection highlight and play button.
 * Taps on the play button are reported as child clicks to any listener registered for them.
 */
package com.selvibex.bansheng.ui.mine.attire.bubble

import android.content.Context
import android.os.Build
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class BubbleAdapter(data: MutableList<BubbleBean>) :
        BaseQuickAdapter<BubbleBean, BaseViewHolder>(R.layout.item_bubble, data) {
    override fun convert(helper: BaseViewHolder?, item: BubbleBean?) {
        ImageLoader.loadImageNoDefault(mContext, helper?.getView<ImageView>(R.id.iv), item?.file_image)
        // Registering iv_play here is what lets the fragment's child-click listener receive taps
        // on the button.
        helper?.setText(R.id.tvName, item?.title)?.addOnClickListener(R.id.iv_play)

        val cl = helper?.getView<ConstraintLayout>(R.id.cl)
        // The highlight depends only on isChecked. Cells are recycled, so the else branch must
        // reset the drawable, or a reused cell would keep the previous item's highlight.
        when {
            item?.isChecked == true -> {
                when {
                    // View.foreground can only be set from API 23 (M). Older devices get the same
                    // drawable as the cell background instead.
                    Build.VERSION.SDK_INT>=Build.VERSION_CODES.M -> {
                        cl?.foreground= ContextCompat.getDrawable(mContext, R.drawable.bg_r5_trans_main)
                    }
                    else -> {
                        helper?.setBackgroundRes(R.id.cl, R.drawable.bg_r5_trans_main)
                    }
                }
            }
            else -> {
                when {
                    Build.VERSION.SDK_INT>=Build.VERSION_CODES.M -> {
                        cl?.foreground= ContextCompat.getDrawable(mContext, R.drawable.trans_bg)
                    }
                    else -> {
                        helper?.setBackgroundRes(R.id.cl, R.drawable.trans_bg)
                    }
                }
            }
        }
        when {
            // Only type 1 items show the play button. Every other type hides it explicitly, so a
            // recycled cell does not keep it visible.
            item?.type == 1 -> {
                helper?.setVisible(R.id.iv_play, true)
            }
            else -> {
                helper?.setVisible(R.id.iv_play, false)
            }
        }
    }
}
