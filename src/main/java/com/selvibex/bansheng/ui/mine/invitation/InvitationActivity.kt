/*
 * Shows the user's rebate income summary. processLogic asks a fresh presenter for the rebate
 * counts, and the result comes back through getRebateCount, which fills the weekRebate, allRebate,
 * preRebate and prepreRebate figures. The click listeners only navigate to the withdraw,
 * withdrawal log, profit, my-invitation and invite screens. The empty and error callbacks do
 * nothing here.
 */
package com.selvibex.bansheng.ui.mine.invitation

import android.content.Context
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.invitation.invite.InviteActivity
import com.selvibex.bansheng.ui.mine.invitation.log.InvitationWithdrawLogActivity
import com.selvibex.bansheng.ui.mine.invitation.myinvitation.MyInvitationActivity
import com.selvibex.bansheng.ui.mine.invitation.profit.ProfitActivity
import com.selvibex.bansheng.ui.mine.invitation.withdraw.InvitationWithdrawActivity
import kotlinx.android.synthetic.main.activity_invitation_income.*
import org.jetbrains.anko.startActivity

class InvitationActivity : BaseActivity<InvitationContract.Present>(), InvitationContract.View {
    override fun initAll() {
        tv_title.text = "我的收益"
    }

    override fun processLogic() {
        getMPresenter()?.getRebateCount()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_withdrawal.setOnClickListener {
            startActivity<InvitationWithdrawActivity>()
        }
        ll_e3.setOnClickListener {
            // Both log rows open the same activity; the type extra (1 here, 2 for ll_e4) is the
            // only thing that tells them apart.
            startActivity<InvitationWithdrawLogActivity>(Pair("type", 1))
        }
        ll_e4.setOnClickListener {
            startActivity<InvitationWithdrawLogActivity>(Pair("type", 2))
        }
        vl.setOnClickListener {
            startActivity<ProfitActivity>()
        }
        btn_my_inv.setOnClickListener {
            startActivity<MyInvitationActivity>()
        }
        btn_submit.setOnClickListener {
            startActivity<InviteActivity>()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_income
    }

    /**
     * Each call builds a new InvitationPresent and attaches this activity as its view, so no
     * presenter instance is kept between calls.
     */
    override fun getMPresenter(): InvitationContract.Present {
        return InvitationPresent().apply {
            this.attachView(this@InvitationActivity)
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * A null bean or a missing field shows an empty string, so the two labelled lines keep their
     * prefix with no amount after it.
     */
    override fun getRebateCount(bean: InvitationBean?) {
        tv_number_last.text = bean?.weekRebate?:""
        tv_number_all.text = bean?.allRebate?:""
        tv_e3.text = "直属推荐收益：${bean?.preRebate?:""}"
        tv_e4.text = "下属推荐收益：${bean?.prepreRebate?:""}"
    }
}
