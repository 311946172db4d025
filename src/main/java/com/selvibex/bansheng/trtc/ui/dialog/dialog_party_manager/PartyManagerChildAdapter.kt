/*
 * Binds each party manager entry into an item_party_manager row with the avatar, nickname and
 * level text, and a remove button whose clicks go to the adapter's item-child click listener. The
 * gender value picks the colour of the level badge and the head frame, and the head frame's icon.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class PartyManagerChildAdapter(data: MutableList<PartyManagerChildBean>) : BaseQuickAdapter<PartyManagerChildBean, BaseViewHolder>(R.layout.item_party_manager, data) {
    override fun convert(helper: BaseViewHolder?, item: PartyManagerChildBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)

        helper?.setText(R.id.tv_nick, item?.nickname)
            ?.setText(R.id.tv_level, item?.level)
            ?.addOnClickListener(R.id.tv_remove)

        val tvLevel = helper?.getView<TextView>(R.id.tv_level)
        val fllHead = helper?.getView<ImageView>(R.id.fll_head)
        // Gender 1 gets the blue background and the male icon. Gender 0, any other value, and a
        // null item or gender all get the pink background and the female icon, so the two pink
        // branches must be kept in step.
        when(item?.gender){
            0 -> {
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                fllHead?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                fllHead?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                fllHead?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                fllHead?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                fllHead?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                fllHead?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
