/*
 * Binds each MenuBean to an item_menu cell showing its icon and label.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_menu

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class MenuAdapter(data: MutableList<MenuBean>) :
    BaseQuickAdapter<MenuBean, BaseViewHolder>(R.layout.item_menu, data) {

    override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
        // A null item falls back to resource id 0.
        helper?.setImageResource(R.id.iv, item?.src ?: 0)
        helper?.setText(R.id.tv_name, item?.name)
    }

}
