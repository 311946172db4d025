/*
 * Fills each item_seat_emoji row from a SeatEmojiBean, loading its gif_image into the image view
 * and showing its name. DialogSeatEmoji builds it from the fetched list and handles item clicks.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_seat_emoji

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class SeatEmojiAdapter(data: List<SeatEmojiBean>) : BaseQuickAdapter<SeatEmojiBean, BaseViewHolder>(R.layout.item_seat_emoji, data) {

    override fun convert(helper: BaseViewHolder?, item: SeatEmojiBean?) {
        ImageLoader.loadImage(mContext, helper?.getView<ImageView>(R.id.iv), item?.gif_image)
        helper?.setText(R.id.tv_name, item?.name)
    }

}
