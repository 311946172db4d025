/*
 * Binds each party record into one row of the recommended play-party list. The logo loads through
 * ImageLoader.loadImage2, and the name, type and an "ID"-prefixed party id fill the text views.
 * The type label's background is then picked from party_type_color.
 */
package com.selvibex.bansheng.ui.home.recommend

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.party.PartyBean
import com.selvibex.bansheng.util.ImageLoader

class RecommendPlayPartyAdapter(data: MutableList<PartyBean>) : BaseQuickAdapter<PartyBean, BaseViewHolder>(R.layout.item_recommend_play_party, data) {
    override fun convert(helper: BaseViewHolder?, item: PartyBean?) {
        ImageLoader.loadImage2(mContext, helper?.getView(R.id.iv_head), item?.party_logo)
        helper?.setText(R.id.tv_name, item?.party_name)
            ?.setText(R.id.tv_code, "ID${item?.party_id}")
            ?.setText(R.id.tv_type, item?.party_type)
        // Only colours 1 to 5 set a background. Any other value, or a null item, sets nothing, so
        // a recycled row keeps the background it already had.
        when (item?.party_type_color) {
            1 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color5)
        }
    }
}
