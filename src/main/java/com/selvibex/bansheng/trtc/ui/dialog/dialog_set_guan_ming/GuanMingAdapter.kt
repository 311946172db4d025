/*
 * Binds each GuanMingUserBean row to the item_guan_ming layout: avatar, nickname, level text, a
 * tv_remove button whose look follows is_set, and a badge coloured by gender. tv_remove is only
 * registered as a child click here, so its taps go to whatever item-child listener the owner
 * attaches to the adapter.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_set_guan_ming

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class GuanMingAdapter(data: List<GuanMingUserBean>) :
    BaseQuickAdapter<GuanMingUserBean, BaseViewHolder>(R.layout.item_guan_ming, data) {
    override fun convert(helper: BaseViewHolder?, item: GuanMingUserBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.sd_user_avatar), item?.avatar)
        helper?.setText(R.id.tv_nick, item?.nickname)?.setText(R.id.tv_age, item?.level)?.addOnClickListener(R.id.tv_remove)

        // A null item or null is_set counts as not set, so the row gets the bg_r99_main background
        // with white text.
        if (item?.is_set ?: false) {
            helper?.setBackgroundRes(R.id.tv_remove,R.drawable.bg_r99_trans_main)
            helper?.setText(R.id.tv_remove, "取消设置")
            helper?.setTextColor(R.id.tv_remove, mContext.resources.getColor(R.color.color_main))
        } else {
            helper?.setBackgroundRes(R.id.tv_remove,R.drawable.bg_r99_main)
            helper?.setText(R.id.tv_remove,"设置")
            helper?.setTextColor(R.id.tv_remove, mContext.resources.getColor(R.color.white))
        }
        var tv_age = helper?.getView<TextView>(R.id.tv_age)
        var iv_age = helper?.getView<ImageView>(R.id.iv_age)
        // Only gender 1 gets the 6cbfff background and male icon. Gender 0, null and every other
        // value share the ff7d99 background and female icon, and every branch sets both views, so
        // recycled badges are always restyled.
        when (item?.gender) {
            0 -> {
                tv_age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_age?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tv_age?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_age?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_age?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tv_age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_age?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
