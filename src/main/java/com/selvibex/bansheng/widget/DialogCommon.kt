/*
 * Shows a centred dialog with a title, an optional scrolling message and two buttons, styled by an
 * optional DialogCommonBean. initLogic fills the texts and applies the bean's labels, colours,
 * alignment and left-button visibility. setListener reports taps through mActionListener. show
 * resizes the window once it is up.
 */
package com.selvibex.bansheng.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

/**
 * mActionListener gets 0 for the left button and 1 for the right. A null bean keeps the layout's
 * own labels and colours and shows the left button.
 */
class DialogCommon(
    var mContext: Context,
    var title: String,
    var content: String,
    var dialogCommonBean: DialogCommonBean?,
    var mActionListener: (Int) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog) {

    private var btnTextL: String? = null
    private var btnTextR: String? = null

    private var textLColor: String? = null
    private var textRColor: String? = null

    private var textAlignType: String? = null

    /**
     * 判断左边按钮是否为显示状态，true为显示，false为隐藏
     */
    private var btnLeftIsVisibility: Boolean = true


    override fun getLayoutRes(): Int {
        return R.layout.dialog_common
    }

    override fun processLogic() {

    }

    override fun initLogic() {

        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        btnTextL = dialogCommonBean?.btnTextL
        btnTextR = dialogCommonBean?.btnTextR
        textLColor = dialogCommonBean?.textLColor
        textRColor = dialogCommonBean?.textRColor
        textAlignType = dialogCommonBean?.textAlignType
        btnLeftIsVisibility = dialogCommonBean?.btnLeftIsVisibility ?: true
        // An empty message removes its whole scroll area, leaving only the title and buttons.
        if (content.isEmpty()) {
            findViewById<ScrollView>(R.id.sv_content).visibility = View.GONE
        }
        if (!btnTextL.isNullOrEmpty()) {
            findViewById<Button>(R.id.btn_left).text = btnTextL
        }

        if (!btnTextR.isNullOrEmpty()) {
            findViewById<Button>(R.id.btn_right).text = btnTextR
        }
        // Colour strings must be accepted by Color.parseColor, such as "#FF0000"; any other string
        // throws.
        if (!textLColor.isNullOrEmpty()) {
            findViewById<Button>(R.id.btn_left).setTextColor(Color.parseColor(textLColor))
        }
        if (!textRColor.isNullOrEmpty()) {
            findViewById<Button>(R.id.btn_right).setTextColor(Color.parseColor(textRColor))
        }
        // Only "right" and "left" change alignment; null or any other value keeps the layout's
        // gravity.
        when (textAlignType) {
            "right" -> {
                findViewById<TextView>(R.id.tv_content).gravity = Gravity.RIGHT
            }
            "left" -> {
                findViewById<TextView>(R.id.tv_content).gravity = Gravity.LEFT
            }
        }
        // With the left button gone, its divider goes too, and the right button gets its own
        // background resource.
        if (!btnLeftIsVisibility) {
            findViewById<Button>(R.id.btn_left).visibility = View.GONE
            findViewById<View>(R.id.v_cutting_line).visibility = View.GONE
            findViewById<Button>(R.id.btn_right)
                .setBackgroundResource(R.drawable.item_pressed_bg_t_radius_l_r)
        }
    }

    override fun setListener() {
        findViewById<Button>(R.id.btn_left).setOnClickListener {
            // The callback runs before dismiss.
            mActionListener(0)
            dismiss()
        }
        findViewById<Button>(R.id.btn_right).setOnClickListener {
            mActionListener(1)
            dismiss()
        }
    }

    override fun show() {
        super.show()

        // Attributes are set after super.show(). Width becomes 80% of the display width (1080 px
        // gives 864) and height wraps the content.
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val d = wm.defaultDisplay // 获取屏幕宽、高用
        // 左右缩近，通过调节lp.width改变
        val lp = window?.attributes
        lp?.width = (d.width * 0.8).toInt() // 宽度设置为屏幕的0.8
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT

        this.window?.attributes = lp
        // 这句设置控件的中心位置
        this.window?.setGravity(Gravity.CENTER)
    }

}
