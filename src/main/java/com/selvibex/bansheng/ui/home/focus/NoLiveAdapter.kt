/*
 * Binds each FocusNoliveBean to an item_no_live row. It loads the avatar through
 * ImageLoader.loadHead and fills the name, type and content texts. It then picks one of five
 * background images for the type label from party_type_color.
 */
package com.selvibex.bansheng.ui.home.focus

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.bansheng.util.ImageLoader

/**
 *@描述: 未开播
 */
class NoLiveAdapter(
        data: List<FocusNoliveBean>
) : BaseQuickAdapter<FocusNoliveBean, BaseViewHolder>(
        R.layout.item_no_live, data
) {
    override fun convert(helper: BaseViewHolder?, item: FocusNoliveBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)?.setText(R.id.tv_type, item?.party_type)?.setText(R.id.tv_content, item?.party_name)
        // Only values 1 to 5 set a background. Any other value, or a null item, leaves the type
        // label with whatever background the row view already had, including one left from an
        // earlier row when the view is reused.
        when (item?.party_type_color) {
            1 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color5)
        }
    }
}
