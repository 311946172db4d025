/*
 * Binds each CommentBean to a row of item_active_detail_comment. The avatar is loaded through
 * ImageLoader.loadHead, and the nickname, creation time and content are set as text.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class ActiveDetailCommentAdapter(data: List<CommentBean>) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(
        R.layout.item_active_detail_comment,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: CommentBean?) {
        ImageLoader.loadHead(
            mContext, helper?.getView(R.id.iv_active_detail_comment_head),
            item?.avatar
        )
        helper?.apply {
            setText(R.id.tv_active_detail_comment_nickname, item?.nickname)
                ?.setText(R.id.tv_active_detail_comment_time, item?.createtime)
                ?.setText(R.id.tv_content, item?.content)
                ?.addOnClickListener(R.id.iv_active_detail_comment_head)
                ?.addOnClickListener(R.id.tv_active_detail_comment_nickname)
        }
    }
}
