/*
 * Pairs the recharge screen's view callbacks with the presenter requests that load recharge
 * options and start a WeChat or Alipay payment.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.util.pay.WxPayInfo

class RechargeContract {
    interface View : BaseView {
        fun getRecharConfig(beans: MutableList<RechargeBean>?)
        fun wxPay(wxPayInfoBean: WxPayInfoBean?)
        fun wxPay(wxPayInfo: WxPayInfo?)
        fun aliPay(payAliBean: PayAliBean?)
        /**
         * RechargePresent calls the WxPayInfoBean overload of wxPay and this String overload of
         * aliPay.
         */
        fun aliPay(pay_url: String?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getRecharConfig()
        /**
         * RechargePresent branches on type, matching only "wechat" or "alipay".
         */
        abstract fun recharge(rechar_id: String?, type: String, custom_money: String?)
    }
}
