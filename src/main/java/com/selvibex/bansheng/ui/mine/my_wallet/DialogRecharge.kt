/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a cancel control and two
 * option controls. Choosing an option passes 1 or 2 to the callback given at construction and then
 * closes the dialog.
 */
package com.selvibex.bansheng.ui.mine.my_wallet

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

/**
 * 充值弹窗
 * @param mContext 上下文
 */
class DialogRecharge(var mContext: Context,var mActionListener:(id:Int)->Unit) : BaseDialog(mContext,R.style.custom_dialog) {
    /**
     * Every control closes the dialog, but only the two options call mActionListener, and that
     * call happens before dismiss().
     */
    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv0).setOnClickListener {
            mActionListener(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            mActionListener(2)
            dismiss()
        }
    }

    override fun getLayoutRes(): Int  = R.layout.dialog_recharge

    override fun initLogic() {

    }

    override fun processLogic() {

    }

    /**
     * Width, height and gravity are set after super.show(), once the dialog has been created. The
     * result is a sheet that spans the full width, wraps its content and sits at the bottom.
     */
    override fun show() {
        super.show()
        val m = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val p = this.window?.attributes
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window?.attributes = p
        this.window?.setGravity(Gravity.BOTTOM)
    }
}
