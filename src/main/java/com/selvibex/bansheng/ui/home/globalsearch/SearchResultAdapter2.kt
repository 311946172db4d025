/*
 * Draws live-room results in the same row layout as the party adapter, with logo, name and party
 * id in the same views.
 */
package com.selvibex.bansheng.ui.home.globalsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class SearchResultAdapter2(data: MutableList<GlobalSearchBean.Livelist>) :
    BaseQuickAdapter<GlobalSearchBean.Livelist, BaseViewHolder>(R.layout.item_global_search_result, data) {

    override fun convert(helper: BaseViewHolder?, item: GlobalSearchBean.Livelist?) {
        // Logo and name go through toString on a nullable value, so a missing value becomes the
        // text null rather than an empty string.
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_icon), item?.party_logo.toString())

        helper?.apply {
            setText(R.id.tv_title,item?.party_name.toString())
            ?.setText(R.id.tv_content,"ID：${item?.party_id}")
        }
    }
}
