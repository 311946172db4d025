/*
 * Binds each Song to an item_music row showing its name, duration and 1-based position, with the
 * name tinted while the song is playing. When a song's isEdit flag is set, the row hides the index
 * and time and shows delete and move handles instead. Clicks on both handles go through the
 * adapter's child-click mechanism. Pressing the move handle asks draglistener to start dragging
 * that row.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class MusicAdapter(  data: MutableList<Song>) : BaseQuickAdapter<Song, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_music, data) {

    /**
     * Set by the host on draglistener so that a press on a row's move handle can start a drag of
     * that row.
     */
    interface StartDragListener{
        fun startDragItem(holder: RecyclerView.ViewHolder?)
    }

    var draglistener:StartDragListener? = null

    override fun convert(helper: BaseViewHolder?, item: Song?) {
        // The index comes from the holder's position at bind time plus one, so the row at position
        // 0 shows "1".
        helper?.setText(R.id.tv_name,item?.name)?.setText(R.id.tv_time,item?.durationS?.toString())?.setText(R.id.tv_index,(helper!!.adapterPosition+1).toString())?.addOnClickListener(R.id.iv_del)?.addOnClickListener(R.id.iv_move)
        // A null playing flag is treated as not playing.
        if (item?.playing != null && item.playing){
            helper?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_main))
        }else{
            helper?.setTextColor(R.id.tv_name,mContext.resources.getColor(R.color.color_text))
        }
        val iv_del = helper?.getView<ImageView>(R.id.iv_del)
        val iv_move = helper?.getView<ImageView>(R.id.iv_move)

        val tv_index = helper?.getView<TextView>(R.id.tv_index)
        val tv_time = helper?.getView<TextView>(R.id.tv_time)
        // A null isEdit counts as normal mode: the index and time are shown and the handles are
        // hidden.
        if (item?.isEdit != null && item.isEdit){
            iv_del?.visibility = View.VISIBLE
            iv_move?.visibility = View.VISIBLE
            tv_index?.visibility = View.GONE
            tv_time?.visibility = View.GONE
        }else{
            iv_del?.visibility = View.GONE
            iv_move?.visibility = View.GONE
            tv_index?.visibility = View.VISIBLE
            tv_time?.visibility = View.VISIBLE
        }
        // A new touch listener replaces the previous one on each bind, so a recycled view always
        // reports its current holder.
        iv_move?.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when(event?.action){
                    MotionEvent.ACTION_DOWN ->{
                        draglistener?.startDragItem(helper)
                    }
                }

                // Returning false leaves the event unconsumed, so the click listener registered on
                // iv_move can still fire.
                return false
            }

        })
    }
}
