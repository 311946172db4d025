/*
 * Shows a centered confirmation dialog with two buttons. show() sizes the window to 80% of the
 * display width. The left button passes action code 1 to the listener and then closes the dialog.
 * The right button only closes it.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

/**
 * Description: 点击坐位离开
 *
 */
class DialogClickSeatLeave(
    var mContext: Context,
    var mActionListener: (Int) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_click_seat_leave
    }

    override fun initLogic() {

    }

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val p = window?.attributes
        // The width is 80% of the display width, truncated to an int; for example, a 1080 px wide
        // display gives 864 px. The height wraps the layout.
        p?.width = (d.width * 0.8).toInt()
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = p
        window?.setGravity(Gravity.CENTER)

    }

    override fun setListener() {
        // Tapping the right button closes the dialog without calling the listener, so the caller
        // hears nothing back.
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Code 1 is the only value this dialog ever sends. The listener runs before
                // dismiss().
                mActionListener?.invoke(1)
                dismiss()
            }
        })
    }

    override fun processLogic() {
    }
}
