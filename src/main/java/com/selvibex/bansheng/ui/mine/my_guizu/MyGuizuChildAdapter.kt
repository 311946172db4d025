/*
 * Binds each GuizuChildBean privilege to an item_my_guizu_child cell, loading its image into
 * iv_image and its title and description into tv_title and tv_desc.
 */
package com.selvibex.bansheng.ui.mine.my_guizu

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

/**
 * 描述：对应贵族特权的每一个item
 */
class MyGuizuChildAdapter(data: MutableList<GuizuChildBean>) : BaseQuickAdapter<GuizuChildBean, BaseViewHolder>(R.layout.item_my_guizu_child, data) {
    /**
     * helper and item are nullable, so the safe calls hand nulls on instead of failing.
     */
    override fun convert(helper: BaseViewHolder?, item: GuizuChildBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_image), item?.image)
        helper?.setText(R.id.tv_title, item?.title)?.setText(R.id.tv_desc, item?.desc)
    }
}
