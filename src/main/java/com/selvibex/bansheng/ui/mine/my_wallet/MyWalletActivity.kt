/*
 * Wallet screen that asks its presenter for the user's balances and writes the two returned values
 * into text views. It also has buttons that open the recharge and earnings screens. getMPresenter
 * builds the presenter and attaches it to this view, and results come back through getUserMoney.
 */
package com.selvibex.bansheng.ui.mine.my_wallet

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.BenifitActivity
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.RechargeActivity
import org.jetbrains.anko.startActivity

class MyWalletActivity :BaseActivity<MyWalletContract.Presnet>(),MyWalletContract.View{
    override fun getMPresenter(): MyWalletContract.Presnet = MyWalletPresent().apply { attachView(this@MyWalletActivity) }

    override fun getLayoutRes(): Int  = R.layout.activity_my_wallet

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "钱包"

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btn_recharge).setOnClickListener {
            startActivity<RechargeActivity>()
        }
        findViewById<Button>(R.id.btn_benifit).setOnClickListener {
            startActivity<BenifitActivity>()
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * Loads balances when the screen's logic starts. onResume repeats the request so the values
     * refresh after the user returns from another screen.
     */
    override fun processLogic() {
        mPresenter.getUserMoney()
    }

    override fun getContext(): Context  = mContext
    /**
     * A null bean leaves both views with empty text. onError and onEmpty do nothing, so a failed
     * request keeps whatever was shown before.
     */
    override fun getUserMoney(userJewelBean: UserJewelBean?) {
        findViewById<TextView>(R.id.tv_Jewel).text = userJewelBean?.jewel
        findViewById<TextView>(R.id.tv_money).text = userJewelBean?.sound_coin
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getUserMoney()
    }
}
