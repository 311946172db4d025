/*
 * Shows a centered dialog for editing one skill's price and main flag, with the fields filled from
 * the constructor values. Confirming with a non-empty price closes the dialog and passes the typed
 * text and 1 or 0 for the checkbox to mActionListener; cancel just closes it.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_skill

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogEditSkill(
    var mContext: Context,
    var price: String,
    var is_main: Int,
    var mActionListener: ((String, Int) -> Unit)
) :
    BaseDialog(
        mContext,
        R.style.custom_dialog
    ) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_edit_skill
    }

    override fun processLogic() {
    }

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp: WindowManager.LayoutParams? = window?.attributes
        // Width is 80% of the screen width, multiplied before dividing so integer math keeps
        // precision, e.g. 1080 px gives 1080 * 8 / 10 = 864.
        lp?.width = ScreenUtils.getScreenWidth() * 8 / 10
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        findViewById<EditText>(R.id.et_price).setText(price)

        // Only a value of exactly 1 checks the box; 0 or any other number leaves it unchecked.
        findViewById<CheckBox>(R.id.cb).isChecked = is_main == 1
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // An empty price keeps the dialog open and shows a short toast instead of calling the
            // listener.
            if (findViewById<EditText>(R.id.et_price).text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入价格")
                return@setOnClickListener
            }
            dismiss()
            mActionListener?.invoke(
                findViewById<EditText>(R.id.et_price).text.toString(),
                if (findViewById<CheckBox>(R.id.cb).isChecked) 1 else 0
            )
        }
    }
}
