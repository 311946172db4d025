/*
 * Binds each queued user's row: avatar, nickname and level text, plus a badge coloured and iconed
 * by gender. It also binds a tv_bao button that is visible only when role is 1 or 2. Clicks on
 * that button reach the adapter's child-click listener through addOnClickListener.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class PaiMicAdapter(data: MutableList<PaiMicBean>, var role: Int) : BaseQuickAdapter<PaiMicBean, BaseViewHolder>(R.layout.item_pai_mic, data) {

    override fun convert(baseViewHolder: BaseViewHolder?, item: PaiMicBean?) {
        ImageLoader.loadHead(mContext, baseViewHolder?.getView(R.id.iv_avatar), item?.avatar)
        baseViewHolder?.setText(R.id.tv_nickname, item?.nickname)
                ?.setText(R.id.tv_level, item?.level)
                ?.addOnClickListener(R.id.tv_bao)

        val tv_level = baseViewHolder?.getView<TextView>(R.id.tv_level)
        val iv_level = baseViewHolder?.getView<ImageView>(R.id.iv_level)

        // Any gender other than 1 takes the second style, and so does a null item.
        if (item?.gender == 1) {
            tv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
            iv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
            iv_level?.setImageResource(R.mipmap.ic_mine_male)
        } else {
            tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_level?.setImageResource(R.mipmap.ic_mine_female)
        }

        // Visibility is set in both branches because recycled holders keep their last state. Since
        // role is a var, changing it affects only rows bound afterwards unless the list is
        // refreshed.
        if (role == 1 || role == 2) {
            baseViewHolder?.getView<TextView>(R.id.tv_bao)?.visibility = View.VISIBLE
        } else {
            baseViewHolder?.getView<TextView>(R.id.tv_bao)?.visibility = View.GONE
        }
    }
}
