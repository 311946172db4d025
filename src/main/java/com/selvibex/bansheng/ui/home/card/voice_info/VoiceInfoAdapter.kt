/*
 * Binds each voice detail entry to an item_voice_info row, writing its key and value into one
 * TextView separated by four spaces.
 */
package com.selvibex.bansheng.ui.home.card.voice_info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.home.card.VoiceInfoBean

class VoiceInfoAdapter(data: List<VoiceInfoBean.VoiceDetailArrBean>) : BaseQuickAdapter<VoiceInfoBean.VoiceDetailArrBean, BaseViewHolder>(R.layout.item_voice_info, data) {
    override fun convert(helper: BaseViewHolder?, item: VoiceInfoBean.VoiceDetailArrBean?) {
        helper?.setText(R.id.tv_key, "${item?.key}    ${item?.value}")
    }
}
