/*
 * Binds each string in the list to an avatar ImageView in item_party_child_child rows, passing it
 * to ImageLoader.loadHead as the image source.
 */
package com.selvibex.bansheng.ui.party

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class PartyChildChildAdapter(data: MutableList<String>):BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_party_child_child,data){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        ImageLoader.loadHead(mContext,helper?.getView<ImageView>(R.id.iv_avatar),item)
    }
}
