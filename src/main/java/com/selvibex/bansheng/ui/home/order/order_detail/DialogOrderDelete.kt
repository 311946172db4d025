/*
 * Shows a centered two-button dialog with a fixed layout. The right-hand button closes it and then
 * runs the caller's action. The left-hand button only closes it and never calls the action.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogOrderDelete(var mContext: Context,var mActionListener:()->Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes()=R.layout.dialog_order_delete

    /**
     * No views are filled in here, since no value is passed to the dialog to display.
     */
    override fun initLogic() {

    }

    override fun processLogic() {}


    /**
     * Sized after showing: the width becomes 80% of the screen width by integer math (720 → 576)
     * and the height wraps its content.
     */
    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = window?.attributes //获取对话框当前的参数值
        params?.width = ScreenUtils.getScreenWidth() * 8 / 10//宽度为屏幕的0.8
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT//高度随内容
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)//设置对话框居中显示
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            this.dismiss()
        }

        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // The dialog is dismissed before the action is invoked, so the action runs with the
            // dialog already closed.
            this.dismiss()
            mActionListener.invoke()
        }
    }
}
