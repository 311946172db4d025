/*
 * Binds each GongHuiSearchBean to an item_gonghui_list row. It loads the image into the icon view
 * and shows the name and g_id. It also registers tv_apply for child clicks, so the activity's
 * item-child listener receives taps on it.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.search

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class GongHuiSearchAdapter(data: MutableList<GongHuiSearchBean>) :
        BaseQuickAdapter<GongHuiSearchBean, BaseViewHolder>(R.layout.item_gonghui_list, data) {
    /**
     * Both helper and item may be null. A null item passes null values on to ImageLoader and
     * setText.
     */
    override fun convert(helper: BaseViewHolder?, item: GongHuiSearchBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv_gonghui_icon), item?.image)
        helper?.setText(R.id.tv_gonghui_name, item?.name)
                ?.setText(R.id.tv_gonghui_id, "工会ID：${item?.g_id}")
                ?.addOnClickListener(R.id.tv_apply)
    }
}
