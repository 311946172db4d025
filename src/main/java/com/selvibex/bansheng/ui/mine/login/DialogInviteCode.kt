/*
 * Asks for an invite code and reports the outcome through mActionListener. Confirming with
 * non-empty text calls it with the code and 1. Skipping, cancelling, or any dismiss not preceded
 * by a confirm calls it with 0. The confirmed flag links the button handlers to dismiss, which
 * clears the field before reporting, so every 0 call carries empty text. A type of 2 relabels the
 * heading and the skip button.
 */
package com.selvibex.bansheng.ui.mine.login

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogInviteCode(
    var mContext: Context,
    var type: Int,
    var mActionListener: (code: String, left: Int) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_invite_code
    }

    override fun processLogic() {
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        // etPrice must be set here, before the keyboard call and before dismiss, because both use
        // !! on it.
        etPrice = findViewById(R.id.et)
        if (type == 2) {
            findViewById<TextView>(R.id.textView2).text = "填写邀请码"
            findViewById<TextView>(R.id.tv_skip).text = "取消"
        }
        KeyboardUtils.showSoftInput(etPrice!!)
    }

    private var etPrice: EditText? = null
    private var confirmed = false
    override fun setListener() {
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            confirmed = false
            dismiss()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if (etPrice?.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入邀请码")
                return@setOnClickListener
            }
            confirmed = true
            // The dialog stays open after a confirm. Because confirmed is now set, a later dismiss
            // will not also report 0.
            mActionListener(etPrice?.text.toString(), 1)
        }

    }

    override fun show() {
        super.show()

        // 设置宽度为屏宽的80%、高度自适应。
        val wm = mContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val lp: WindowManager.LayoutParams? = this.window?.attributes

        // Integer math multiplies before dividing, so a 1080 px screen gives an 864 px wide
        // dialog.
        lp?.width = ScreenUtils.getScreenWidth() * 8 / 10
        lp?.height = LinearLayout.LayoutParams.WRAP_CONTENT

        this.window?.attributes = lp
        // 设置窗口位置
        this.window?.setGravity(Gravity.CENTER)

    }

    /**
     * Clearing the flag lets a back press or outside tap report 0 when cancel goes on to call
     * dismiss.
     */
    override fun cancel() {
        confirmed = false
        super.cancel()
    }

    override fun dismiss() {
        // The keyboard is hidden and the text cleared before the listener call, so the 0 report
        // always passes an empty code.
        KeyboardUtils.hideSoftInput(etPrice!!)
        etPrice?.setText("")
        if (!confirmed) mActionListener(etPrice?.text.toString(), 0)
        super.dismiss()
    }
}
