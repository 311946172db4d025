/*
 * Shows the invite code handed over by the caller. initAll reads the "code" extra from the
 * starting intent, and processLogic then writes it into the text view, so initAll must run first.
 * No network request is made, and the presenter adds nothing.
 */
package com.selvibex.bansheng.ui.mine.invitationdetail

import android.content.Context
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import kotlinx.android.synthetic.main.activity_invitation_detail.*

class InvitationDetailActivity :BaseActivity<InvitationDetailContract.Present>(),InvitationDetailContract.View{
    var code="";
    override fun getMPresenter(): InvitationDetailContract.Present {
        val present = InvitationDetailPresent()
        present.attachView(this)
        return present
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_detail
    }

    override fun initAll() {
        tv_title.text="绑定邀请码"
        // A missing intent or extra leaves code as an empty string, so the view shows nothing.
        code=intent?.getStringExtra("code").orEmpty()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        tv_bind_invitation_code.text=code
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
    override fun getContext(): Context {
        return mContext
    }
}
