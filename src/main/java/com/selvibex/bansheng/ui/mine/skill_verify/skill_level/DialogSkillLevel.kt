/*
 * Dialog that lists skill levels in a RecyclerView and reports the one the user taps. initLogic
 * builds a SkillLevelAdapter over the supplied list, or over an empty list if it is null.
 * setListener attaches the click handler through adapter?., so the handler is only set if the
 * adapter already exists. A tap marks only that item as checked, hands it to mActionListener and
 * closes the dialog.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_level

import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogSkillLevel(
    var mContext: Context,
    var mutableList: MutableList<SkillLevelBean>?,
    var mActionListener: (typeBean: SkillLevelBean?) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    var adapter: SkillLevelAdapter? = null

    var p = 1

    override fun getLayoutRes() = R.layout.dialog_anchor_type

    override fun show() {
        // The window attributes are changed after super.show() so they apply to the shown window;
        // the width becomes 80% of the display width, e.g. 1080 px gives 864.
        super.show()

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay //为获取屏幕宽、高
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = (display.width * 0.8).toInt() //设置dialog宽度为屏幕的0.8
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {
    }

    override fun initLogic() {

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = SkillLevelAdapter(mutableList ?: mutableListOf())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))

    }

    override fun setListener() {
        adapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val item = this.adapter?.getItem(position)
                // Clearing every flag before setting the tapped one keeps at most one item
                // checked.
                this.adapter?.data?.forEach {
                    it.is_checked = false
                }
                item?.is_checked = true
                this.adapter?.notifyDataSetChanged()
                mActionListener.invoke(item)
                dismiss()
            }
    }
}
