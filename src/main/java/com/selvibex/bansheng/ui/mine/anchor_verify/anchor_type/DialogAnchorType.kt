/*
 * Shows a centered dialog that lists anchor types with single selection. Tapping a row clears
 * every item's checked flag and marks the tapped one. It then passes that bean to the caller's
 * callback and closes the dialog. The click handler depends on the adapter built in initLogic; if
 * adapter is still null, the safe calls skip attaching it.
 */
package com.selvibex.bansheng.ui.mine.anchor_verify.anchor_type

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.ui.mine.anchor_verify.AnchorTypeBean

class DialogAnchorType(
        var mContext: Context,
        var mutableList: MutableList<AnchorTypeBean>?,
        var mActionListener:((AnchorTypeBean?)->Unit)
):BaseDialog(mContext,R.style.custom_dialog){
    var p = 1
    var adapter :AnchorTypeAdapter?= null
    override fun show() {
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = manager.defaultDisplay // 获取屏幕宽、高用
        val params = window?.attributes
        // The width is 80% of the screen width, so a 1080 px wide display gives 864 px.
        params?.width = (d.width * 0.8).toInt()
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
    }
    override fun initLogic() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        // A null list becomes an empty list, so the dialog still opens, just with no rows.
        adapter = AnchorTypeAdapter(mutableList?: arrayListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
    }

    override fun processLogic() {
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            // Clearing every flag before setting the tapped one keeps at most one item checked.
            adapter?.data?.forEach {
                it.setIs_checked(false)
            }
            bean?.setIs_checked(true)
            // The list is refreshed before the dialog closes, so the adapter's rows show the new
            // selection.
            adapter?.notifyDataSetChanged()
            mActionListener(bean)
            dismiss()
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_anchor_type
}
