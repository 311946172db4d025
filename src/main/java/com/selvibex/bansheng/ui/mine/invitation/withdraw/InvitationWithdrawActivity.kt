/*
 * Lets the user withdraw rebate money. On start it asks the presenter for the current rebate
 * balance and shows it. The submit button passes the entered amount to the presenter, and the
 * server's reply message comes back through withdrow, which shows it in a one-button dialog.
 */
package com.selvibex.bansheng.ui.mine.invitation.withdraw

import android.content.Context
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.widget.DialogCommon
import com.selvibex.bansheng.widget.DialogCommonBean
import kotlinx.android.synthetic.main.activity_invitation_withdraw.*

class InvitationWithdrawActivity :BaseActivity<InvitationWithdrawContract.Present>(),InvitationWithdrawContract.View{
    // Each call builds a new presenter and attaches this activity to it. The submit click and
    // processLogic therefore each work through their own instance.
    override fun getMPresenter(): InvitationWithdrawContract.Present {
        val present = InvitationWithdrawPresent()
        present.attachView(this)
        return present
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_withdraw
    }

    override fun initAll() {
        tv_title.text="提现"
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        btn_submit.setOnClickListener {
            // Sends the raw field text; the presenter rejects an empty string before any request
            // is made.
            getMPresenter()?.withdrow(et.text.toString())
        }
    }

    override fun processLogic() {
        getMPresenter()?.getRebateMoney()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    // Hides the left button and labels the right one, so the dialog only shows the server's
    // message; the click callback does nothing.
    override fun withdrow(msg: String) {
        val bean = DialogCommonBean()
        bean.btnLeftIsVisibility = false
        bean.btnTextR = "确定"
        DialogCommon(mContext, msg, "", bean) {
        }.show()
    }

    // The balance arrives as text and is prefixed with the ￥ sign, so "12.50" shows as ￥12.50.
    override fun getRebateMoney(money: String) {
        tv_all.text="￥$money"
    }



}
