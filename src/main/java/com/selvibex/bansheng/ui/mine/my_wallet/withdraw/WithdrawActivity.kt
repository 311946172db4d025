/*
 * Lets the user request a withdrawal. It shows the balance passed in the launching intent and can
 * fill the amount field with that balance. It submits the typed amount to the presenter, which
 * sends the server's message back through withdrow to show in a one-button dialog. It also opens
 * the withdrawal log.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw

import android.content.Context

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.my_wallet.withdraw.withdraw_log.WithdrawLogActivity
import com.selvibex.bansheng.widget.DialogCommon
import com.selvibex.bansheng.widget.DialogCommonBean
import kotlinx.android.synthetic.main.activity_withdraw.*

import org.jetbrains.anko.startActivity

class WithdrawActivity : BaseActivity<WithdrawContract.Present>(), WithdrawContract.View {
    override fun getMPresenter(): WithdrawContract.Present {
        val present = WithdrawPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        tv_title.text = "提现"

        // A missing extra becomes an empty string, so the balance label and the fill-all button
        // show nothing rather than null.
        money = intent.getStringExtra("money") ?: ""

        tv.text = "可提现余额￥$money"
    }

    var money = ""
    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_withdraw_log.setOnClickListener { startActivity<WithdrawLogActivity>() }
        tv_all.setOnClickListener { et.setText(money) }
        btn_submit.setOnClickListener {
            mPresenter?.withdrow(et.text.toString())
        }
    }

    override fun processLogic() {
    }

    override fun getContext(): Context = mContext

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun withdrow(msg: String) {
        val commonBean = DialogCommonBean()
        // Only the right button is shown, and its callback does nothing, so the dialog only shows
        // the message.
        commonBean.btnLeftIsVisibility = false
        commonBean.btnTextR = "确定"

        DialogCommon(mContext, msg, "", commonBean) {
        }.show()
    }

    override fun getLayoutRes(): Int = R.layout.activity_withdraw
}
