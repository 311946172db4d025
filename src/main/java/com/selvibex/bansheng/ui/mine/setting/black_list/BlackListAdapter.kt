/*
 * Binds each blocked user's row: it loads the avatar, fills in the nickname and level, registers
 * the delete button as a child-click target, and tints the level badge and sex icon by gender.
 */
package com.selvibex.bansheng.ui.mine.setting.black_list

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class BlackListAdapter(data: MutableList<BlackListBean>) : BaseQuickAdapter<BlackListBean, BaseViewHolder>(R.layout.item_black_list, data) {

    override fun convert(helper: BaseViewHolder?, item: BlackListBean?) {
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.avatar)
        // The level is shown in the tv_age view, and registering tv_delete here is what lets the
        // activity's item-child listener receive taps on it.
        helper?.setText(R.id.nick_name, item?.nickname)?.setText(R.id.tv_age, item?.level?.toString())?.addOnClickListener(R.id.tv_delete)
        val tvAge = helper?.getView<TextView>(R.id.tv_age)
        val ivSex = helper?.getView<ImageView>(R.id.iv_sex)
        // A gender of 0 gets the pink background and the female icon, and 1 gets the blue
        // background and the male icon; null or any other value falls back to the same look as 0.
        when (item?.gender) {
            0 -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivSex?.setImageResource(R.mipmap.ic_mine_male)
            }

            else -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
