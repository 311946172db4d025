/*
 * Lets the user choose how many hammers to buy at a fixed unit price and then pay for them. The
 * count is kept as text in tv_num. The plus and minus buttons and typing all change that text, and
 * each change recomputes tv_price_all as price times count. Buying goes through a confirm dialog
 * and then a pay dialog, and only a pay result of 1 sends the purchase request. On success the
 * dialog closes and mActionListener runs.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.buyhammer

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderConfirm
import com.selvibex.bansheng.ui.home.order.order_detail.DialogPay
import kotlinx.android.synthetic.main.dialog_eggs_buy_hammer.*

class DialogBuyHammer(var mContext: Context,var price:Int,var mActionListener: () -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int = R.layout.dialog_eggs_buy_hammer
    override fun initLogic() {
        tv_price.text=price.toString()
        showTotalPrice()
    }

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
    }


    override fun setListener() {

        iv_close0.setOnClickListener {//关闭
            dismiss()
        }

        // Lowers the count by one but never below 1; at 1 the count stays and a toast is shown.
        // Setting the text also fires the watcher below, which recomputes the total again.
        tv_minus.setOnClickListener {//—
            var sumNum = tv_num.text.toString().toInt()
            if (sumNum > 1) {
                sumNum -= 1
            } else {
                ToastUtils.showShort("数量至少为1个")
            }
            tv_num.setText(sumNum.toString())
            showTotalPrice()

            tv_num.setSelection(tv_num.text.length)
        }
        // Raises the count by one up to 9999; for example, with price 20, going from 3 to 4 shows
        // a total of 80.
        tv_add.setOnClickListener {//+
            var sumNum = tv_num.text.toString().toInt()
            if (sumNum < 9999) {
                sumNum += 1
            } else {
                ToastUtils.showShort("数量最多为9999个")
            }
            tv_num.setText(sumNum.toString())
            showTotalPrice()

            tv_num.setSelection(tv_num.text.length)
        }
        tv_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onCountTyped(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })


        btn_submit.setOnClickListener {//立即购买

            // A total of "0" means the count is 0, because the typed-count handler turns empty
            // input into "0".
            if(tv_price_all.text.toString()!="0") {

              var dialogOrderConfirm= DialogOrderConfirm(mContext,tv_price_all.text.toString()){//购买确认
                  var dialogPay=DialogPay(mContext){
                       if (it==1){
                           buyHammer(tv_num.text.toString())
                       }
                  }
                  dialogPay.show()
              }
            dialogOrderConfirm.show()

            }else{
                ToastUtils.showLong("购买数量至少为1个")
            }
        }


    }

    override fun processLogic() {

    }

    private fun showTotalPrice() {
        tv_price_all.text = (price * tv_num.text.toString().toInt()).toString()

    }


    // Runs after every edit of tv_num. A leading zero is stripped, so "05" becomes "5"; that
    // setText re-enters this method with "5", which is then priced, giving 100 for price 20.
    // Clearing the field writes "0", which re-enters once and yields a total of 0. The product
    // uses BigInteger, so long typed input cannot overflow Int.
    private fun onCountTyped(s: String) {//          数字开头不能为0
        if (s.isNotEmpty()) {

            if (s.length >= 2) {
                var startStr = s.get(0).toString()
                if (startStr == "0") {
                    tv_num.setText(s.substring(1))
                }
            }
            tv_price_all.text = (price.toBigInteger() * s.toBigInteger()).toString()

        } else {
            tv_num.setText("0")
        }

        tv_num.setSelection(tv_num.text.length)

    }


    /**
     * 购买锤子
     */
    fun buyHammer(num: String) {

        // The server's message is shown as a toast; on success this dialog closes and the caller
        // is notified.
        if (num != "0") {

            Net.post(
                mContext,
                UrlUtils().buyHammer,
                mapOf("num" to num),
                object : Net.Callback(mContext, false) {
                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }

                    override fun onError(apiException: Throwable?) {

                    }

                    override fun onSuccess(t: Any?) {
                        dismiss()
                        mActionListener()
                    }

                }
            )

        } else {
            ToastUtils.showLong("购买数量至少为1个")
        }


    }


}
