/*
 * Binds each FocusNoliveBean to an item_focus_no_live row, showing avatar, nickname and level, and
 * colours the level label and sex icon by gender. Texts are set through the holder's chained
 * setters. The level label and sex icon are fetched as views so their backgrounds and image can be
 * changed directly.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class FocusNoliveAdapter(data: List<FocusNoliveBean>) : BaseQuickAdapter<FocusNoliveBean, BaseViewHolder>(R.layout.item_focus_no_live, data) {
    override fun convert(helper: BaseViewHolder?, item: FocusNoliveBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        // The level is turned into text with toString, so a null level sets null text on the
        // label.
        helper?.setText(R.id.tv_name, item?.nickname)
                ?.setText(R.id.tv_level, item?.level?.toString())
        val tvLevel: TextView? = helper?.getView(R.id.tv_level)
        val ivSex: ImageView? = helper?.getView(R.id.iv_sex)
        // A gender of 0 gives the pink female style and 1 the blue male style. Any other value,
        // null included, also gets the female style, so every branch resets both views on rebind.
        when(item?.gender){
            0 -> {
                //女生
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                //男生
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivSex?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                //未知性别按女生显示
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
