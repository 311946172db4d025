/*
 * A full-width dialog anchored to the bottom of the screen that offers seven preset durations and
 * passes the chosen integer to mActionListener. getLayoutRes() supplies the dialog_time2 layout.
 * setListener() wires each row, and show() restyles the window every time the dialog appears. The
 * tv_cancel row only closes the dialog and never calls the listener.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_time2.*

class DialogTime2(var mContext: Context,var mActionListener: ((Int) -> Unit)) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_time2
    }
    override fun show() {
        // The window is styled after super.show(), so every showing gets full width, content
        // height, bottom gravity and the ShowDialogBottom animation.
        super.show()
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.getDefaultDisplay()
        val p = window?.attributes // 获取对话框当前的参数值
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.setAttributes(p)
        window?.setGravity(Gravity.BOTTOM);
        window?.setWindowAnimations(R.style.ShowDialogBottom);
    }
    override fun initLogic() {

    }
    override fun processLogic() {
    }
    override fun setListener() {
        tv_cancel.setOnClickListener { dismiss() }
        // Rows ll0 to ll2 dismiss before calling the listener, and ll3 to ll6 call it before
        // dismissing. ll0 passes 86400*30 = 2592000.
        ll0.setOnClickListener { dismiss();if (mActionListener!=null){mActionListener(86400*30)} }
        ll1.setOnClickListener { dismiss();if (mActionListener!=null){mActionListener(86400*7)} }
        ll2.setOnClickListener { dismiss();if (mActionListener!=null){mActionListener(86400)} }
        // The remaining values are ll3 = 3600, ll4 = 300, ll5 = 60 and ll6 = 6.
        ll3.setOnClickListener { if (mActionListener!=null){mActionListener(60*60)};dismiss() }
        ll4.setOnClickListener { if (mActionListener!=null){mActionListener(60*5)};dismiss() }
        ll5.setOnClickListener { if (mActionListener!=null){mActionListener(60)};dismiss() }
        ll6.setOnClickListener { if (mActionListener!=null){mActionListener(6)};dismiss() }
    }

}
