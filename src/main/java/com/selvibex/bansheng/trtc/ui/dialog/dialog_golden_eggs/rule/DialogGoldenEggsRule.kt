/*
 * Shows golden-egg rules as a full-width dialog anchored to the bottom of the screen. It wraps the
 * content string in a minimal HTML page and renders it in an AgentWebView. The close icon
 * dismisses the dialog.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rule

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.just.agentweb.AgentWebView

/**
 *  黄金蛋规则
 */
class DialogGoldenEggsRule(
    var mContext: Context,
    var content: String,
    var mActionListener: ((type: Int) -> Unit)

) : BaseDialog(
    mContext, R.style.custom_dialog
) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_eggs_rule
    }


    override fun initLogic() {
    }


    override fun dismiss() {
        super.dismiss()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = window?.attributes

        // Full width with wrap-content height, so the dialog's height follows its laid-out
        // content.
        p?.width = LinearLayout.LayoutParams.MATCH_PARENT //宽度设置为屏幕
        p?.height = LinearLayout.LayoutParams.WRAP_CONTENT

        window?.attributes = p
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * content is concatenated without escaping, so any markup it holds is rendered as HTML inside
     * body. The viewport meta tag fixes the scale at 1.0 and disables user zoom.
     */
    override fun processLogic() {
        val contentData =
                "<html><head><title>title</title><meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0, " +
                "maximum-scale=1.0, user-scalable=0\"></head><body>" +
                content + "</body></html>"
        // The safe call means nothing loads if the layout has no webview id.
        findViewById<AgentWebView>(R.id.webview)?.loadData(contentData, "text/html; charset=UTF-8", "UTF-8")


    }
}
