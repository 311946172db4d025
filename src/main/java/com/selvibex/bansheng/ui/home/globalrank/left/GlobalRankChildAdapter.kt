/*
 * Binds each ranking entry to an item_global_rank row, loading the avatar and filling name, level
 * and charm text. It then sets a live badge, a rank number taken from the row's adapter position,
 * and a gender-based colour and icon for the level and gender views.
 */
package com.selvibex.bansheng.ui.home.globalrank.left

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class GlobalRankChildAdapter(data: MutableList<GlobalRankBean.DataDTO>, var type: Int) :
    BaseQuickAdapter<GlobalRankBean.DataDTO, BaseViewHolder>(R.layout.item_global_rank, data) {
    override fun convert(helper: BaseViewHolder?, item: GlobalRankBean.DataDTO?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)?.setText(R.id.tv_level, item?.level)
            ?.setText(R.id.tvContribution, item?.charm)
        // Only an is_live of 1 shows the badge; null or any other value hides it, so a recycled
        // row never keeps a stale badge.
        when (item?.is_live) {
            1 -> {
                helper?.setVisible(R.id.tv_live_status, true)
            }

            else -> {
                helper?.setVisible(R.id.tv_live_status, false)
            }
        }
        // Rank numbers in this list start at 4
        helper?.setText(R.id.tv_rank, "${helper.adapterPosition + 4}")
        var tv = helper?.getView<TextView>(R.id.tv_level)
        var iv = helper?.getView<ImageView>(R.id.iv_gender)
        // Gender 1 gets the blue background and male icon; 0, null and every other value get pink
        // and female, so each bind resets both views.
        when (item?.gender) {
            0 -> {
                tv?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tv?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tv?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
