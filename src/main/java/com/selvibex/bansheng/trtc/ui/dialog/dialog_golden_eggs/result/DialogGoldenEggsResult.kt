/*
 * Shows a golden-egg result dialog with a four-column grid of result items and one button whose
 * meaning depends on type. With type 1, the button first reads "stop smashing". Clicking it calls
 * mActionListener with 1, switches type to 2 and relabels the button "confirm", so the next click
 * dismisses the dialog. With type 2, processLogic fills the grid from mutableList. That only
 * happens if initLogic has already created adapter.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

/**
 * The constructor's type starts as 1 or 2, and the click handler in setListener changes it from 1
 * to 2.
 */
class DialogGoldenEggsResult(
    var mContext: Context,
    var mutableList: MutableList<EggsResultBean>?,
    var type: Int,
    var mActionListener: ((type: Int) -> Unit)

) : BaseDialog(mContext, R.style.custom_dialog2) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_golden_eggs_result
    }

    /**
     * The list is loaded only in the type 2 branch, so a dialog opened with type 1 is not filled
     * from mutableList here.
     */
    override fun processLogic() {
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_eggs_auto).text = "停止砸蛋"
            }
            2 -> {
                // The safe call skips loading when adapter is still null, meaning initLogic has
                // not run yet.
                adapter?.setNewData(mutableList)
            }
        }


    }

    private var adapter: EggsResultAdapter? = null

    override fun dismiss() {
        super.dismiss()

    }

    override fun setListener() {

        // Both branches read type at click time, not at setup, so the same listener acts
        // differently after the first click.
        findViewById<TextView>(R.id.tv_eggs_auto).setOnClickListener {
            when (type) {
                1 -> {
                    mActionListener(type)
                    // Changing type here is what makes the second click take the dismiss branch.
                    type = 2
                    findViewById<TextView>(R.id.tv_eggs_auto).text = "确定"
                }
                2 -> {
                    dismiss()
                }
            }

        }
    }

    override fun show() {
        super.show()


        val mDialogWindow = window
        val p = mDialogWindow?.attributes
        // Multiplying before the integer division keeps precision, so a 1080-pixel screen gives
        // 864.
        p?.width = ScreenUtils.getScreenWidth() * 8 / 10 //宽度为屏幕的80%
        p?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window?.attributes = p

        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {

        // Four columns, so eight results fill two rows.
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 4)


        // The adapter starts empty and is filled later by setNewData in processLogic.
        adapter = EggsResultAdapter(arrayListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))



    }


}
