/*
 * Earnings screen that fetches the same balance data as the wallet screen and shows its sound_coin
 * value. The title bar has a detail link, and the screen has two exchange entries and a withdraw
 * control. Data flows from processLogic or onResume through the presenter to getUserJewel.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.DetailedActivity
import com.selvibex.bansheng.ui.mine.my_wallet.exchange.ExchangeActivity
import org.jetbrains.anko.startActivity

class BenifitActivity :BaseActivity<BenifitContract.Present>(),BenifitContract.View{
    override fun getMPresenter(): BenifitContract.Present  = BenifitPresent().apply { attachView(this@BenifitActivity) }

    override fun getLayoutRes(): Int  = R.layout.activity_benifit

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "收益"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "明细"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        //明细
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            startActivity<DetailedActivity>()
        }
        // Both exchange entries open ExchangeActivity and differ only in the "type" extra, which
        // is "Jewel" or "Money".
        findViewById<TextView>(R.id.tv_exchange1).setOnClickListener {
            startActivity<ExchangeActivity>("type" to "Jewel")
        }
        findViewById<TextView>(R.id.tv_exchange2).setOnClickListener {
            startActivity<ExchangeActivity>("type" to "Money")
        }
        // Withdrawal opens no screen and only shows a long toast.
        findViewById<TextView>(R.id.tv_to_withdraw).setOnClickListener {
            ToastUtils.showLong("关注公众号提现")
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {
        mPresenter.getUserJewel()
    }

    /**
     * Repeats the request on every resume so the figure refreshes after the user returns from the
     * exchange or detail screens.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getUserJewel()
    }
    override fun getContext(): Context  = mContext
    /**
     * Only sound_coin is shown here, written into the view with id tv_Jewel. A null bean clears
     * that view.
     */
    override fun getUserJewel(userJewelBean: UserJewelBean?) {
        findViewById<TextView>(R.id.tv_Jewel).text = userJewelBean?.sound_coin
    }
}
