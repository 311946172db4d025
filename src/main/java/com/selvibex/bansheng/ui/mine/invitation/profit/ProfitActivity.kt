/*
 * Shows last week's rebate summary and opens the withdrawal screen on request. processLogic asks
 * the presenter once for the data. getLastweekProfit fills in the total, then one row of money,
 * rate and rebate_money from pre and another from prepre. Errors and empty results leave the
 * screen unchanged.
 */
package com.selvibex.bansheng.ui.mine.invitation.profit

import android.content.Context

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.invitation.withdraw.InvitationWithdrawActivity
import kotlinx.android.synthetic.main.activity_invitation_profit.*

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 收益
 */
class ProfitActivity : BaseActivity<ProfitContract.Present>(), ProfitContract.View {

    override fun initAll() {
        tv_title.text = "上周收益"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        //提现
        tv_withdrawal.setOnClickListener {
            // Opens InvitationWithdrawActivity with no extras.
            AnkoInternals.internalStartActivity(this, InvitationWithdrawActivity::class.java, arrayOf())
        }
    }

    override fun processLogic() {
        mPresenter?.getLastweekProfit()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_profit
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): ProfitContract.Present {
        val mPresenter = ProfitPresent()
        mPresenter.attachView(this)
        return mPresenter
    }


    override fun getLastweekProfit(bean: ProfitBean?) {
        //上周返利
        tv_number_all.text = (bean?.weekRebate ?: "")
        // A null bean or a missing pre or prepre sets null text, which TextView shows as empty.
        tv_t1.text = bean?.pre?.money
        tv_t2.text = bean?.pre?.rate
        tv_t3.text = bean?.pre?.rebate_money
        tv_b1.text = bean?.prepre?.money
        tv_b2.text = bean?.prepre?.rate
        tv_b3.text = bean?.prepre?.rebate_money
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

}
