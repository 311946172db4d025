/*
 * Binds each party type to a row with its name and a radio icon. The icon shows as selected only
 * when isChecked is true, and as unselected otherwise, also when the item or its flag is null.
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.party.PartyTypeBean

class PartyTypeAdapter(data: List<PartyTypeBean>) :
    BaseQuickAdapter<PartyTypeBean, BaseViewHolder>(R.layout.item_anchor_type, data) {
    override fun convert(helper: BaseViewHolder?, item: PartyTypeBean?) {
        helper?.setText(R.id.tv, item?.name)
        if (item?.isChecked == true) {
            helper?.setImageResource(R.id.iv_is_check, R.mipmap.radio_s)
        } else {
            helper?.setImageResource(R.id.iv_is_check, R.mipmap.radio_n)
        }
    }
}
