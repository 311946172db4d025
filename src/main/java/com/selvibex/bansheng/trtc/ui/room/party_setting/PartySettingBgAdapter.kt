/*
 * Binds background choices into rows, loading each image and showing the check mark only on the
 * checked item.
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class PartySettingBgAdapter (data: MutableList<BgBean>) :
    BaseQuickAdapter<BgBean, BaseViewHolder>(
        R.layout.item_party_setting_bg, data
    ) {

    override fun convert(helper: BaseViewHolder?, item: BgBean?) {


        ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.iv_bg),item?.image)
        // Both branches set visibility, so a recycled row never keeps a stale check mark; a null
        // item hides it.
        if(item?.isChecked == true){
            helper?.setVisible(R.id.iv_check,true)
        }else{
            helper?.setVisible(R.id.iv_check,false)
        }

    }

}
