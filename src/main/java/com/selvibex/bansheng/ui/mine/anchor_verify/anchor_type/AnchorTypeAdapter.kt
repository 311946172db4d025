/*
 * Binds each AnchorTypeBean to a list row with its name and a radio icon. The icon follows the
 * bean's checked flag, and the adapter only displays that flag without changing it.
 */
package com.selvibex.bansheng.ui.mine.anchor_verify.anchor_type

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.mine.anchor_verify.AnchorTypeBean

class AnchorTypeAdapter(data: MutableList<AnchorTypeBean>):BaseQuickAdapter<AnchorTypeBean,BaseViewHolder>(R.layout.item_anchor_type,data) {
    override fun convert(helper: BaseViewHolder?,item: AnchorTypeBean?) {
        helper?.setText(R.id.tv,item?.name)
        // A null item or a null flag falls through to the unselected icon.
        if (item?.isIs_checked == true){
            helper?.setImageResource(R.id.iv,R.mipmap.radio_s)
        }else{
            helper?.setImageResource(R.id.iv,R.mipmap.radio_n)
        }
    }
}
