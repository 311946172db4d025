/*
 * Binds each MyFriendBean row: the avatar, the nickname, the level in tv_sex, a colour and icon
 * chosen by gender, and a tv_attention button. The button's state comes from is_focus when type is
 * 1 and from is_hu for any other type. Clicks on tv_attention are registered as child clicks, so
 * they reach the adapter's item-child click listener rather than a listener set here.
 */
package com.selvibex.bansheng.ui.mine.my_friend

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

/**
 * type is mutable, but a new value affects only rows bound after the change.
 */
class MyFriendChildAdapter(data : MutableList<MyFriendBean>, var type: Int) :
        BaseQuickAdapter<MyFriendBean, BaseViewHolder>(R.layout.item_my_friend_child, data) {
    override fun convert(helper: BaseViewHolder?, item: MyFriendBean?) {

        // Every call is null-safe, so a null helper or item binds nothing and leaves the recycled
        // row unchanged.
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.avatar)
        // tv_sex shows the level number, not the gender. Gender only picks the badge colour
        // further down.
        helper?.setText(R.id.tv_name, item?.nickname)
                ?.setText(R.id.tv_sex, item?.level?.toString())
                ?.addOnClickListener(R.id.tv_attention)

        val tvAttention = helper?.getView<TextView>(R.id.tv_attention)
        if (type == 1){
            // Only 0 and 1 are handled. A null or other value leaves the button with the style of
            // the row it was recycled from.
            when(item?.is_focus){
                0 -> {
                    tvAttention?.setBackgroundResource(R.drawable.bg_r99_trans_9a8cf3)
                    tvAttention?.text = "关注ta"
                    tvAttention?.setTextColor(mContext.resources.getColor(R.color.color_9a8cf3))
                }
                1 -> {
                    tvAttention?.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                    tvAttention?.text = "已关注"
                    tvAttention?.setTextColor(mContext.resources.getColor(R.color.color_99))
                }
            }
        }else{
            // Same rule as is_focus: a null or other value of is_hu keeps the recycled button's
            // previous look.
            when(item?.is_hu){
                0 -> {
                    tvAttention?.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                    tvAttention?.text = "  回关  "
                    tvAttention?.setTextColor(mContext.resources.getColor(R.color.white))
                }
                1 -> {
                    tvAttention?.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                    tvAttention?.text = "互相关注"
                    tvAttention?.setTextColor(mContext.resources.getColor(R.color.color_99))
                }
            }
        }

        val tvSex = helper?.getView<TextView>(R.id.tv_sex)
        val ivSex = helper?.getView<ImageView>(R.id.iv_sex)
        // Only 1 gets the male icon and colour. Both 0 and any other value, including null, fall
        // back to the female style.
        when(item?.gender){
            0 -> {
                tvSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tvSex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivSex?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tvSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivSex?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
