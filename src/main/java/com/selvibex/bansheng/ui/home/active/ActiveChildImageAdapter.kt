/*
 * Binds a list of strings to item_active_child_image rows, passing each string to ImageLoader as
 * the source for that row's iv_img view.
 */
package com.selvibex.bansheng.ui.home.active

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class ActiveChildImageAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_active_child_image, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_img), item)
    }
}
