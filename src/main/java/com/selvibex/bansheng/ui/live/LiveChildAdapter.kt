/*
 * Binds each live room to a grid cell, filling logo, name, notice, type label and hot count from
 * LiveBean. The type label's background follows the same party_type_color mapping used for party
 * rows.
 */
package com.selvibex.bansheng.ui.live

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class LiveChildAdapter(data: MutableList<LiveBean>) : BaseQuickAdapter<LiveBean, BaseViewHolder>(R.layout.item_live_child,data) {
    override fun convert(helper: BaseViewHolder?, item: LiveBean?) {
        ImageLoader.loadImage2(mContext, helper?.getView(R.id.iv_img), item?.party_logo)
        helper?.setText(R.id.tv_name, item?.party_name)
            ?.setText(R.id.tv_content, item?.party_notice)
            ?.setText(R.id.tv_type, item?.party_type)
            ?.setText(R.id.tv_hot, item?.party_hot)
        // Values outside 1 to 5, or a null item, leave the label background unchanged, so a
        // recycled cell keeps its earlier colour.
        when (item?.party_type_color) {
            1 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color5)
        }
    }
}
