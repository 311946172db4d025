/*
 * Shows a full-width dialog pinned to the bottom of the screen with a cancel option and one action
 * row. Tapping the row closes the dialog and then passes type 0 to the callback given at
 * construction.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogDynamicMore(
    var mContext: Context,
    var mActionListener: (type: Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_dynamic_more
    }

    override fun initLogic() {
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // The dialog closes before the callback runs, and 0 is the only type this dialog ever
        // sends.
        findViewById<TextView>(R.id.ll0).setOnClickListener {
            dismiss()
            mActionListener(0)
        }
    }

    override fun show() {
        super.show()
        (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // Attributes are changed after super.show() so they apply to the window the dialog is
        // showing.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp

        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }
}
