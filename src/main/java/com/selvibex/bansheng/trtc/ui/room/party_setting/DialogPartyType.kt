/*
 * Centered dialog, 80% of the screen width, that lists party types for a single choice. initLogic
 * fills the list and pre-checks the entry whose name equals party_type. setListener makes a tap
 * check only that entry, pass it to mActionListener and close the dialog.
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting

import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.ui.party.PartyTypeBean

class DialogPartyType(
    var mContext: Context,
    var party_type: String,
    var mutableList: MutableList<PartyTypeBean>?,
    var mActionListener: ((dat: PartyTypeBean?) -> Unit))
    : BaseDialog(mContext, R.style.custom_dialog) {

    var adapter: PartyTypeAdapter? = null

    var p = 1

    override fun getLayoutRes(): Int {
        return R.layout.dialog_anchor_type
    }

    override fun show() {
        super.show()
        // Sizing is applied again on every show, after super.show(), using the current display
        // width.
        val windowManager: WindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = (display.width * 0.8).toInt() // 设置dialog宽度为屏幕的0.8

        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 设置dialog高度为包裹内容

        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        // A null list gives an empty adapter, so the dialog opens with no rows.
        adapter = PartyTypeAdapter(mutableList ?: mutableListOf<PartyTypeBean>())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))

        // indexOfFirst returns -1 when no name matches, and then nothing is pre-checked; only the
        // first matching entry is checked.
        var checkedIndex = adapter?.data?.indexOfFirst { it.name ==party_type }
        if( checkedIndex != null&& checkedIndex !=-1 ){
            adapter?.data?.get(checkedIndex)?.isChecked = true
        }

        adapter?.notifyDataSetChanged()
    }

    override fun setListener() {
        // If adapter is still null here, the safe call skips registration and taps do nothing, so
        // initLogic must have run first.
        adapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->

                var partyInfoBean = adapter?.getItem(position)
                // All flags are cleared before the tapped one is set, which keeps at most one item
                // checked.
                adapter?.data?.forEach { it.isChecked = false }
                partyInfoBean?.isChecked = true
                adapter?.notifyDataSetChanged()

                mActionListener?.invoke(partyInfoBean)

                this@DialogPartyType.dismiss()
            }

    }
}
