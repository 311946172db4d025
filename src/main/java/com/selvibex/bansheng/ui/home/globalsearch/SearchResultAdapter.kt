/*
 * Draws each party result into item_global_search_result: the logo goes into iv_icon, the name
 * becomes the title, and the party id follows an ID prefix as the content.
 */
package com.selvibex.bansheng.ui.home.globalsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class SearchResultAdapter(data: MutableList<GlobalSearchBean.Partylist>) :
    BaseQuickAdapter<GlobalSearchBean.Partylist, BaseViewHolder>(R.layout.item_global_search_result, data) {

    override fun convert(helper: BaseViewHolder?, item: GlobalSearchBean.Partylist?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_icon), item?.party_logo)

        helper?.apply {
            // A missing name shows as empty text; setText returns the holder, so the second call
            // chains onto it.
            setText(R.id.tv_title, item?.party_name ?: "")
                ?.setText(R.id.tv_content, "ID：${item?.party_id}")
        }
    }
}
