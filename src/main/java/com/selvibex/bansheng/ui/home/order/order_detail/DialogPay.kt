/*
 * Bottom-anchored payment confirmation dialog that fetches the user's jewel balance from the
 * server while it initialises, shows it, and reports confirmation to the callback with the value
 * 1. The close icon only dismisses the dialog, while the submit button dismisses it and then calls
 * the callback.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

/**
 * @overview 支付弹框
 */
class DialogPay(var mContext: Context, var mActionListener: (p: Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int = R.layout.dialog_pay

    override fun initLogic() {
        // The balance request is issued during initialisation, and the label changes only when
        // that request succeeds.
        getMoney()
    }

    override fun processLogic() {

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Dismissal comes before the callback, so the callback runs with this dialog already
            // closed.
            dismiss()
            mActionListener?.invoke(1)
        }
    }

    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
    }

    private fun getMoney() {
        Net.post(mContext, UrlUtils().getUserJewel, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(response: Any?) {
                // The untyped response is serialised back to JSON text and parsed into
                // UserJewelBean; a null response leaves data null, and the label then reads
                // 账户余额(null钻).
                val data = response?.let { JSON.parseObject(JSON.toJSONString(it), UserJewelBean::class.java) }
                findViewById<TextView>(R.id.tv_jewel).text = "账户余额(${data?.jewel}钻)"
            }

            // Errors are ignored, so the balance label keeps whatever text the layout gives it.
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
