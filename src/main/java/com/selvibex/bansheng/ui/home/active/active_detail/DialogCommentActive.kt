/*
 * Bottom-anchored dialog for typing and sending text. Showing it stretches the window to screen
 * width and opens the keyboard after a 200 ms delay. The send button passes non-empty text to the
 * listener, and the field is cleared and the dialog closed only when the listener returns true.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_comment_active.*

/**
 *desc: 评论弹窗
 */
class DialogCommentActive(
    var mContext: Context,
    var hint: String,
    var mActionListener: ((String) -> Boolean)?
) :
    BaseDialog(mContext, R.style.common_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_comment_active
    }

    override fun initLogic() {
        // An empty hint keeps whatever hint the layout defines.
        if (!TextUtils.isEmpty(hint)) {
            et_content.hint = hint
        }
    }

    override fun processLogic() {}

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val display = wm.defaultDisplay
        val lp = window?.attributes
        // Width comes from the default display, so the dialog spans the full screen while its
        // height wraps the input row.
        lp?.width = display.width
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = lp

        et_content.postDelayed({ KeyboardUtils.showSoftInput(et_content) }, 200)

        ll_input.visibility = View.VISIBLE
    }

    override fun setListener() {
        tv_send.setOnClickListener {
            if (TextUtils.isEmpty(et_content.text.toString())) {
                ToastUtils.showShort("请输入你想说的话")
                return@setOnClickListener
            }
            // This stays false when no listener is set, so sending then never closes the dialog.
            var isSuccess = false
            mActionListener?.let {
                isSuccess = it.invoke(et_content.text.toString())
            }
            if (isSuccess) {
                et_content.setText("")
                dismiss()
            }
        }
    }

    override fun dismiss() {
        // Every dismissal, not only a successful send, hides the keyboard before the window
        // closes.
        KeyboardUtils.hideSoftInput(et_content)
        super.dismiss()
    }
}
