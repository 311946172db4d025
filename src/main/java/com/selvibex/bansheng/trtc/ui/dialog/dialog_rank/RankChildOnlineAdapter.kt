/*
 * Binds one row of the online-member list: avatar, nickname and level text. It then colours the
 * level badge and the sex icon by gender.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class RankChildOnlineAdapter(data: MutableList<RankBean.RankListkBean>, var type: Int) : BaseQuickAdapter<RankBean.RankListkBean, BaseViewHolder>(R.layout.item_rank_online, data) {
    override fun convert(helper: BaseViewHolder?, item: RankBean.RankListkBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)?.setText(R.id.tv_level, item?.level)


        val tv_level = helper?.getView<TextView>(R.id.tv_level)
        val iv_sex = helper?.getView<ImageView>(R.id.iv_sex)

        // A gender of 1 gets the blue background and the male icon. A gender of 0, any other
        // number, or a null item falls to the pink background and the female icon.
        when (item?.gender) {
            0 -> {
                tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_sex?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setImageResource(R.mipmap.ic_mine_female)
            }
        }

    }

}
