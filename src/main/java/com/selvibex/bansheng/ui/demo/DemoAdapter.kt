/*
 * Binds DemoBean items to the item_demo layout but sets no views, so each row shows the layout
 * unchanged.
 */
package com.selvibex.bansheng.ui.demo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class DemoAdapter(data: List<DemoBean>) :
    BaseQuickAdapter<DemoBean, BaseViewHolder>(R.layout.item_demo, data) {
    override fun convert(helper: BaseViewHolder?, item: DemoBean?) {
    }
}
