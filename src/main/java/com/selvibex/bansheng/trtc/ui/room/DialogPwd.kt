/*
 * A centred password dialog that reads the GridPasswordView entry and hands it to mActionListener
 * on confirm. Both buttons close through dismiss, which calls mActionListener2. Confirm therefore
 * fires both callbacks, the password one first, while cancel fires only the second.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.jungly.gridpasswordview.GridPasswordView

class DialogPwd(
    var mContext: Context,
    var mActionListener: (String) -> Unit,
    var mActionListener2: () -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val lp = window?.attributes
        // The width is 80% of the display width, truncated, so 1080 px gives 864; the height wraps
        // the content.
        lp?.width = (display.width * 0.8).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun dismiss() {
        super.dismiss()
        mActionListener2?.invoke()
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_password
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // The password is read at confirm time from the grid's current contents.
            mActionListener?.run {
                val password = findViewById<GridPasswordView>(R.id.pswView)
                mActionListener?.invoke(
                    password.getPassWord()
                )
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
    }

    override fun initLogic() {

    }

}
