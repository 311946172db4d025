/*
 * Binds one ranking row: the avatar, the nickname, a rank marker, and a nested grid of the entry's
 * gifts. The rank comes from the row's adapter position, so it follows list order and not any
 * field of the bean. The first three positions show a medal image. Every later position shows its
 * number as text.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class EggsRankAdapter(
    data: MutableList<EggsRankBean>,
    var type: Int
) : BaseQuickAdapter<EggsRankBean, BaseViewHolder>(
    R.layout.item_eggs_rank, data
) {

    override fun convert(helper: BaseViewHolder?, item: EggsRankBean?) {

        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)

        // Both rank views are set on every bind because rows are recycled and could still hold
        // another row's state. For example, position 0 shows ic_rank1, while position 3 hides the
        // image and shows "4".
        when (helper?.adapterPosition) {

            0 -> {
                helper?.setVisible(R.id.iv_rank, true)
                helper?.setVisible(R.id.tv_rank, false)
                helper?.setImageResource(R.id.iv_rank, R.mipmap.ic_rank1)
            }
            1 -> {
                helper?.setVisible(R.id.iv_rank, true)
                helper?.setVisible(R.id.tv_rank, false)
                helper?.setImageResource(R.id.iv_rank, R.mipmap.ic_rank2)
            }
            2 -> {
                helper?.setVisible(R.id.iv_rank, true)
                helper?.setVisible(R.id.tv_rank, false)
                helper?.setImageResource(R.id.iv_rank, R.mipmap.ic_rank3)
            }
            else -> {
                helper?.setVisible(R.id.iv_rank, false)
                helper?.setVisible(R.id.tv_rank, true)
                helper?.setText(R.id.tv_rank, (helper.adapterPosition + 1).toString())
            }
        }

        // A null gifts list is swapped for an empty one, so the child adapter always gets a list.
        var list = item?.gifts

        if (list == null) {
            list = ArrayList()
        }

        // A new child adapter and a new three-column grid manager are attached on every bind of
        // this row.
        val adapter = EggsRankChildAdapter(list)
        val view = helper?.getView<RecyclerView>(R.id.rv_gift_list)
        view?.layoutManager = GridLayoutManager(mContext, 3)
        adapter.bindToRecyclerView(view)
    }
}
