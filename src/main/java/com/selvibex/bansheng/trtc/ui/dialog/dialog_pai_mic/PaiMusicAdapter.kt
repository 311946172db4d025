/*
 * Adapts a mutable list of MusicBean items to rows built from the same item layout the mic queue
 * adapter uses.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_music.MusicBean

class PaiMusicAdapter(data: MutableList<MusicBean>) : BaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_pai_mic, data) {

    override fun convert(baseViewHolder: BaseViewHolder?, item: MusicBean?) {

    }
}
