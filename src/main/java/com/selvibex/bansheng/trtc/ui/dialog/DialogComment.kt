/*
 * Shows a full-width, bottom-anchored text input dialog. initLogic() fills the field from hint and
 * content. show() positions the window and opens the soft keyboard. The send button checks the
 * text and hands it to mActionListener. The dialog clears and closes only when the listener
 * returns true. dismiss() always hides the keyboard before closing.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class DialogComment(
    var mContext: Context,
    var content: String? = "",
    var hint: String,
    var mActionListener: ((String) -> Boolean?)?
) :
    BaseDialog(mContext, R.style.common_dialog) {

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val p = window?.attributes
        p?.width = d.width
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = p
        // The keyboard request is posted to run 200 ms later rather than right away, after the
        // window attributes above have been applied.
        findViewById<EditText>(R.id.et_content).postDelayed(object : Runnable {
            override fun run() {
                KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_content))
            }
        }, 200)
        val llInput = findViewById<LinearLayout>(R.id.ll_input)
        llInput.visibility = View.VISIBLE
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_comment
    }

    override fun initLogic() {
        // An empty hint leaves whatever hint the layout defines.
        if (!TextUtils.isEmpty(hint)) {
            findViewById<EditText>(R.id.et_content).hint = hint
        }
        findViewById<EditText>(R.id.et_content).setText(content)
        // Placing the selection at the text length puts the cursor after any prefilled content;
        // for example, "abc" gives position 3, and empty text gives 0.
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length)
    }



    override fun dismiss() {
        // The keyboard is hidden through the field before super.dismiss() removes the window.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_content))
        super.dismiss()
    }

    override fun setListener() {
        findViewById<Button>(R.id.tv_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only truly empty text is rejected; whitespace such as "  " passes on to the
                // listener.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                    ToastUtils.showShort("请输入发言内容")
                    return
                }
                // A missing listener or a null result counts as false. In that case the dialog
                // stays open and the typed text is kept.
                var flag = mActionListener?.invoke(findViewById<EditText>(R.id.et_content).text.toString())
                if(flag==null){
                    flag=false
                }
                if(flag){
                    findViewById<EditText>(R.id.et_content).setText("")
                    dismiss()
                }

            }
        })
    }

    override fun processLogic() {
    }
}
