/*
 * Binds each Song to an item_music_add row that shows its name, duration and a checkbox mirroring
 * the song's isChecked flag. Toggling the box writes straight back to that Song, and
 * MusicAddActivity reads the flag on submit.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music

import android.widget.CheckBox
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class MusicAddAdapter(data: MutableList<Song>) :
    BaseQuickAdapter<Song, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_music_add, data) {
    override fun convert(helper: BaseViewHolder?, item: Song?) {
        helper?.setText(R.id.tv_name,item?.name)?.setText(R.id.tv_time,item?.durationS?.toString())
        var cb = helper?.getView<CheckBox>(R.id.cb)
        // The listener is cleared first so that setting the state on a recycled box does not write
        // into the previous row's Song.
        cb?.setOnCheckedChangeListener(null)
        // A null item or flag leaves the box unchecked.
        cb?.isChecked = item?.isChecked == true
        cb?.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                item?.isChecked = isChecked
            }

        })
    }
}
