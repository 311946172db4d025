/*
 * Binds each ranking entry to an item_rank row. Each row shows the avatar, nickname, level and
 * jewel count, plus an icon picked by the list type. It also shows a rank badge picked by the row
 * position and colours picked by gender. Every branch sets both views it touches, so a recycled
 * row does not keep the previous entry's state.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class RankChildAdapter(data: MutableList<RankBean.RankListkBean>, type: Int) :
    BaseQuickAdapter<RankBean.RankListkBean, BaseViewHolder>(R.layout.item_rank, data) {
    /**
     * Type 1 shows the diamond icon and type 2 the fire icon. Any other value leaves the image as
     * it was.
     */
    var type = type//1 贡献榜 2魅力榜
    override fun convert(helper: BaseViewHolder?, item: RankBean.RankListkBean?) {
        ImageLoader.loadHead(this.mContext, helper?.getView(R.id.iv_head),item?.avatar)
        helper?.setText(R.id.tv_name,item?.nickname)?.setText(R.id.tv_level,item?.level)
            ?.setText(R.id.tv_jade_number,item?.jewel)
        when(type){
            1->{
                helper?.setImageResource(R.id.tv_send_jade_account,R.mipmap.ic_rank_diamond)
            }
            2->{
                helper?.setImageResource(R.id.tv_send_jade_account,R.mipmap.ic_live_fire)
            }
        }
        //1 2 3 标记
        when(helper?.adapterPosition){
            // Positions 0 to 2 show a medal image and hide the text rank.
            0->{
                helper?.setVisible(R.id.iv_rank,true)
                helper?.setVisible(R.id.tv_rank,false)
                helper?.setImageResource(R.id.iv_rank,R.mipmap.ic_rank1)
            }
            1->{
                helper?.setVisible(R.id.iv_rank,true)
                helper?.setVisible(R.id.tv_rank,false)
                helper?.setImageResource(R.id.iv_rank,R.mipmap.ic_rank2)
            }
            2->{
                helper?.setVisible(R.id.iv_rank,true)
                helper?.setVisible(R.id.tv_rank,false)
                helper?.setImageResource(R.id.iv_rank,R.mipmap.ic_rank3)
            }
            else->{
                helper?.setVisible(R.id.iv_rank,false)
                helper?.setVisible(R.id.tv_rank,true)
                // The rank is 1-based, so position 3 shows "4".
                helper?.setText(R.id.tv_rank,"${helper?.adapterPosition!! +1}")
            }
        }
        var tv_level = helper?.getView<TextView>(R.id.tv_level)
        var iv_sex = helper?.getView<ImageView>(R.id.iv_sex)
        // Gender 0 and any unknown value both get the pink style and female icon, and 1 gets the
        // blue style and male icon.
        when(item?.gender){
            0->{//女
                tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setImageResource(R.mipmap.ic_mine_female)
            }
            1->{//男
                tv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                iv_sex?.setImageResource(R.mipmap.ic_mine_male)
            }
            else->{
                tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                iv_sex?.setImageResource(R.mipmap.ic_mine_female)
            }
        }

    }

}
