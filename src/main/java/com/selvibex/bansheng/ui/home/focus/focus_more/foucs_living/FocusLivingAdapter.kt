/*
 * Binds each FocusLivingBean to an item_live_child row by loading its avatar into the cover image,
 * filling four text views, and choosing the type label's background from the bean's colour code.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

/**
 * The list passed in becomes the adapter's data, and every row is inflated from item_live_child.
 */
class FocusLivingAdapter(data: MutableList<FocusLivingBean>) : BaseQuickAdapter<FocusLivingBean, BaseViewHolder>(R.layout.item_live_child, data) {
    override fun convert(helper: BaseViewHolder?, item: FocusLivingBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_cover), item?.avatar)
        // The setters are chained with safe calls, so a null holder skips all of them.
        helper?.setText(R.id.tv_name, item?.nickname)?.setText(R.id.tv_content, item?.party_name)?.setText(R.id.tv_type, item?.party_type)?.setText(R.id.tv_hot, item?.party_hot)
        // Codes 1 to 5 map to type_color1 through type_color5. Any other value, including null,
        // leaves tv_type's current background as it is.
        when (item?.party_type_color) {
            1 -> {
                helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color1)
            }
            2 -> {
                helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color2)
            }
            3 -> {
                helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color3)
            }
            4 -> {
                helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color4)
            }
            5 -> {
                helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color5)
            }
        }
    }
}
