/*
 * Shows a consent dialog whose body text has two clickable links, and whose two buttons report the
 * user's choice to one callback as an integer code. initLogic builds the body text and applies
 * optional button text, colours, alignment and left-button hiding from the bean. setListener wires
 * the buttons, and show resizes the window after it appears. Codes are 0 for the left button, 1
 * for the right, and 3 and 4 for the two links.
 */
package com.dorromex.feimaotui.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.widget.DialogCommonBean

class DialogCommon0(
    var mContext: Context,
    var title: String,
    var content: String,
    var dialogCommonBean: DialogCommonBean?,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    private var btnTextL : String? = null
    private var btnTextR : String? = null
    private var textLColor : String? = null
    private var textRColor : String? = null
    private var textAlignType : String? = null
    /**
     * Defaults to true, so the left button only disappears when the bean explicitly supplies
     * false.
     */
    private var btnLeftIsVisibility : Boolean = true//左边按钮是否显示

    override fun getLayoutRes(): Int = R.layout.dialog_common2

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = title

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mActionListener(3)//用户服务协议
            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mActionListener(4)//隐私政策
            }
        }
        val ss1 = SpannableString("《服务协议》")
        // The span covers the whole string and is exclusive at both ends, so text appended
        // afterwards does not become part of the link.
        ss1.setSpan(clickableSpan1, 0, ss1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val ss2 = SpannableString("《隐私政策》")
        ss2.setSpan(clickableSpan2, 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Assigning text replaces any earlier content, and the appends below follow in order, so
        // the order of these calls sets the sentence order.
        findViewById<TextView>(R.id.tv_content).text =
            "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读"

        findViewById<TextView>(R.id.tv_content).append(ss1)

        findViewById<TextView>(R.id.tv_content).append("和")
        findViewById<TextView>(R.id.tv_content).append(ss2)

        findViewById<TextView>(R.id.tv_content).append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")

        // 响应点击事件
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

        btnTextL = dialogCommonBean?.btnTextL
        btnTextR = dialogCommonBean?.btnTextR
        textLColor = dialogCommonBean?.textLColor
        textRColor = dialogCommonBean?.textRColor
        textAlignType = dialogCommonBean?.textAlignType
        // A null bean or a null field both fall back to true.
        btnLeftIsVisibility = dialogCommonBean?.btnLeftIsVisibility ?: true

        if (!btnTextL.isNullOrEmpty()) {
            findViewById<Button>(R.id.btn_left).text = btnTextL
        }
        if (!btnTextR.isNullOrEmpty()) {
            findViewById<Button>(R.id.btn_right).text = btnTextR
        }
        if (!textLColor.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // value such as "#FF0000" is expected here.
            findViewById<Button>(R.id.btn_left).setTextColor(Color.parseColor(textLColor))
        }
        if (!textRColor.isNullOrEmpty()) {
            findViewById<Button>(R.id.btn_right).setTextColor(Color.parseColor(textRColor))
        }
        // Any other value, including null, leaves the gravity from the layout unchanged.
        when (textAlignType) {
            "right" -> findViewById<TextView>(R.id.tv_content).gravity = Gravity.RIGHT
            "left" -> findViewById<TextView>(R.id.tv_content).gravity = Gravity.LEFT
        }
        // Hiding the left button also hides the divider and gives the right button a different
        // background, so it stands alone.
        if (btnLeftIsVisibility == false) {
            findViewById<Button>(R.id.btn_left).visibility = View.GONE
            findViewById<View>(R.id.v_cutting_line).visibility = View.GONE
            findViewById<Button>(R.id.btn_right).setBackgroundResource(R.drawable.item_pressed_bg_t_radius_l_r)
        }
    }

    override fun setListener() {
        findViewById<Button>(R.id.btn_left).setOnClickListener {
            // The callback runs before dismiss, so the listener sees the dialog still showing.
            mActionListener(0)
            dismiss()
        }
        findViewById<Button>(R.id.btn_right).setOnClickListener {
            mActionListener(1)
            dismiss()
        }
    }

    override fun processLogic() {
    }


    override fun show() {
        // The window attributes are only changed after super.show(). For a 1080 px wide display,
        // the width becomes 864 px.
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val p = window?.attributes
        p?.width = (d.width * 0.8).toInt()
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = p
        window?.setGravity(Gravity.CENTER)
    }

}
