/*
 * Draws user results in the shared row layout: the avatar goes into iv_icon, the nickname is the
 * title, the user id is the content, and the follower count goes into tv_room_num.
 */
package com.selvibex.bansheng.ui.home.globalsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class SearchResultAdapter3(data: MutableList<GlobalSearchBean.Userlist>) :
    BaseQuickAdapter<GlobalSearchBean.Userlist, BaseViewHolder>(R.layout.item_global_search_result, data) {

    override fun convert(helper: BaseViewHolder?, item: GlobalSearchBean.Userlist?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_icon), item?.avatar.toString())

        helper?.apply {
            // A missing nickname or id shows as four spaces and a missing fan count shows as 0, so
            // every row keeps text in all three views.
            setText(R.id.tv_title, item?.nickname ?: "    ")
                ?.setText(R.id.tv_content, "ID：${item?.u_id ?: "    "}")
                ?.setText(R.id.tv_room_num, "粉丝：${item?.fans ?: "0"}")

        }
    }

}
