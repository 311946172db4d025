/*
 * Binds each voice type's name into a cell and styles that cell from its isChecked flag, so a
 * selection appears only after the adapter refreshes.
 */
package com.selvibex.bansheng.ui.home.card.voice_type_list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class VoiceTypeAdapter(data: MutableList<VoiceTypeBean>) : BaseQuickAdapter<VoiceTypeBean, BaseViewHolder>(R.layout.item_voice_type, data) {


    override fun convert(helper: BaseViewHolder?, item: VoiceTypeBean?) {
        helper?.setText(R.id.tv_type,item?.name)

        // A null item or an unset flag falls through to the plain style.
        if (item?.isChecked == true){
            helper?.setBackgroundRes(R.id.tv_type,R.drawable.bg_r99_8f68dd_6b7ddb)?.setTextColor(R.id.tv_type,mContext.resources.getColor(R.color.white))
        }else{
            helper?.setBackgroundRes(R.id.tv_type,R.drawable.bg_r99_trans_cc)?.setTextColor(R.id.tv_type,mContext.resources.getColor(R.color.color_text))
        }

    }


}
