/*
 * Binds voice room seats to gift target rows, each showing the occupant's avatar and a seat label.
 * Seat index 0 is labeled host ("主持") and any other index N reads "N麦", so index 3 shows "3麦". A
 * checked seat gets an orange pill with white text, and an unchecked one a white pill with red
 * text.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.util.ImageLoader

class GiftSeatAdapter(data: MutableList<VoiceRoomSeatEntity>) :
    BaseQuickAdapter<VoiceRoomSeatEntity, BaseViewHolder>(
        R.layout.item_gift_seat,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: VoiceRoomSeatEntity?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.photo), item?.userAvatar)
        if(item?.index == 0){
            helper?.setText(R.id.name,"主持")
        }else{
            helper?.setText(R.id.name,"${item?.index}麦")
        }
        // Both branches set background and text color together so a recycled row never keeps the
        // other state's style.
        if(item?.checked == true)
            helper?.setBackgroundRes(R.id.name,R.drawable.bg_r99_f1832a)?.setTextColor(R.id.name,mContext.resources.getColor(R.color.white))
        else{
            helper?.setBackgroundRes(R.id.name,R.drawable.bg_r99_ffffff)?.setTextColor(R.id.name,mContext.resources.getColor(R.color.color_ff2222))
        }

    }
}
