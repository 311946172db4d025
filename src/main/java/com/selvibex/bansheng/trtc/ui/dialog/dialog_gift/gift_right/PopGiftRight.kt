/*
 * A popup window that lists GiftRightBean entries in a vertical RecyclerView with one entry marked
 * as selected. Construction inflates the layout, measures it, then binds the list through
 * GiftRightAdapter. The entry whose name equals s starts checked. Tapping a row moves the check to
 * that row, passes its bean to the optional callback, then dismisses the popup.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BasePopupWindow
import com.selvibex.danwan.ui.fragment0.roomdetail.gift.gift.giftleft.GiftRightAdapter

class PopGiftRight(
    var mContext: Context,
    var been: List<GiftRightBean>,
    var s: String,
    mActionListener: ((bean: GiftRightBean?) -> Unit)? = null
) : BasePopupWindow() {
    var popWidth: Int = 0
    var popHeight: Int = 0

    var rv: RecyclerView? = null

    init {
        val mInflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = mInflater.inflate(R.layout.pop_gift_right, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background drawable is set so that, together with isOutsideTouchable, a touch outside
        // the window dismisses it.
        this.setBackgroundDrawable(BitmapDrawable())
        // Measuring with UNSPECIFIED gives the content's unconstrained size before the window is
        // shown, which is stored in popHeight and popWidth.
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        popHeight = contentView.measuredHeight
        popWidth = contentView.measuredWidth
        isFocusable = true
        isOutsideTouchable = true
        isClippingEnabled = true
        this.update()

        rv = contentView.findViewById(R.id.rv)
        rv?.layoutManager = LinearLayoutManager(mContext)
        var adapter = GiftRightAdapter(been)
        adapter.bindToRecyclerView(rv)
        // Every flag is cleared first, so at most one entry starts checked. If no name equals s,
        // none is checked.
        for (b in been) {
            b.checked = false
        }
        // Pre-select the first entry whose name matches the current selection
        var selectList = been.filter { it.name == s }
        if (selectList != null && selectList.size > 0) {
            selectList.get(0).checked = true
        }
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var bean = adapter.getItem(position) as GiftRightBean?
                for (b in adapter.data as MutableList<GiftRightBean>) {
                    b.checked = false
                }
                bean?.checked = true
                adapter.notifyDataSetChanged()
                // The callback runs before dismiss. It may receive null if getItem returns none.
                mActionListener?.invoke(bean)
                dismiss()
            }
        })

    }

}
