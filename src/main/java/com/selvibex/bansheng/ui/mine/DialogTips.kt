/*
 * Shows a full-width centered dialog whose texts depend on type and which passes the submit tap
 * back through a callback. Type 2 replaces the content and button texts, while any other type
 * keeps the layout's own texts. Tapping submit dismisses the dialog and then calls
 * mActionListener.
 */
package com.selvibex.bansheng.ui.mine

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogTips(
    var mContext: Context,
    var type: Int = 1,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * Size and gravity are set after super.show(), so they apply to the window the base call has
     * just shown.
     */
    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_tips
    }

    override fun initLogic() {
        // Any type other than 1 or 2 also leaves the layout's texts as they are.
        when (type) {
            1 -> {
                // keeps the layout's default text
            }
            2 -> {
                val tv = findViewById<TextView>(R.id.tv_dialog_content)
                tv.text = "请先申请开通资质~"
                val btn = findViewById<Button>(R.id.btn_submit)
                btn.text = "立即申请"
            }
        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        // The listener always gets 1 for any type, and it runs after dismiss().
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            dismiss()
            mActionListener(1)
        }
    }
}
