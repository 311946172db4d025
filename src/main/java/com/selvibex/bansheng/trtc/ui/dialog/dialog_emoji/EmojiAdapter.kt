/*
 * Binds each EmojiBean to an item_seat_emoji row. ImageLoader loads the bean's animated image into
 * the iv view, and tv_name shows its name. A null holder or item is passed on as null rather than
 * throwing.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class EmojiAdapter(data: List<EmojiBean>) : BaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.item_seat_emoji, data) {

    override fun convert(helper: BaseViewHolder?, item: EmojiBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv), item?.gif_image)
        helper?.setText(R.id.tv_name, item?.name)
    }

}
