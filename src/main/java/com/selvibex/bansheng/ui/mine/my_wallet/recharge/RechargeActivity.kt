/*
 * Runs the recharge screen, which has a two-column grid of preset packages, a field for a custom
 * amount, and a submit button. Submit opens a payment-method dialog and forwards the choice to the
 * presenter. Choosing a preset and typing an amount exclude each other: each one clears the other,
 * and rechar_id records which is active. The presenter answers through getRecharConfig, wxPay or
 * aliPay. A request delayed by one second decides whether the new-user gift icon is shown.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.base.BaseBean
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.OkGoCallback
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.my_wallet.DialogRecharge
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift.DialogNewGift
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.recharge_log.RechargeLogActivity
import com.selvibex.bansheng.util.pay.PaymentUtil
import com.selvibex.bansheng.util.pay.WxPayInfo
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_recharge.*
import org.jetbrains.anko.startActivity

/**
 * 充值
 */
class RechargeActivity : BaseActivity<RechargeContract.Present>(), RechargeContract.View {
    private var adapter: RechargeAdapter? = null
    /**
     * Id of the chosen preset package. Null or empty means submit uses the typed amount instead.
     */
    var rechar_id: String? = null
    /**
     * Coins per unit of typed amount. It stays 100 until the config arrives, and also when the
     * package list is null or empty.
     */
    private var ratio = 100
    override fun getLayoutRes(): Int {
        return R.layout.activity_recharge
    }

    override fun getMPresenter(): RechargeContract.Present {
        return RechargePresent().also { it.attachView(this) }
    }

    override fun onEmpty() {
    }

    override fun onError() {

    }

    override fun initAll() {
        tv_title.text = "充值"
        rv.layoutManager = GridLayoutManager(mContext, 2)
        adapter = RechargeAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_recharge_log.setOnClickListener { startActivity<RechargeLogActivity>() }
        // Checks only the tapped item and stores its id, or an empty string if the bean has none.
        // It then clears the typed amount. That clear fires the watcher's empty branch, which only
        // blanks the preview and leaves rechar_id as set here.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean: RechargeBean? = this.adapter?.getItem(position)

            this.adapter?.data?.forEach {
                it.isChecked = false
            }
            bean?.isChecked = true
            rechar_id = bean?.id ?: ""
            et_custom_recharge_number.setText("")
            this.adapter?.notifyDataSetChanged()
            KeyboardUtils.hideSoftInput(et_custom_recharge_number)
        }
        //新人礼包
        iv_gift.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 1)
            DialogNewGift.newInstance(bundle).show(supportFragmentManager, "DialogNewGift")
        }
        //自定义金额
        et_custom_recharge_number.addTextChangedListener(object : TextWatcher {
            // Text from before each edit. afterTextChanged compares it with the new text, ignoring
            // case, and does nothing when the two match.
            var before = ""
            var after = ""
            override fun afterTextChanged(s: Editable?) {
                after = s.toString()
                if (!StringUtils.equalsIgnoreCase(before, after)) {
                    if (after.isNotEmpty()) {
                        // With ratio 100, typing 5 shows 500 coins. Any non-empty amount unchecks
                        // every preset and nulls rechar_id, so submit uses the typed value.
                        tv_custom_recharge_number.text = "可兑换：" + (after.toInt() * ratio) + "声币"
                        adapter?.data?.forEach {
                            it.isChecked = false
                        }
                        adapter?.notifyDataSetChanged()
                        rechar_id = null
                    } else {
                        tv_custom_recharge_number.text = ""
                    }


                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                before = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        btn_submit?.setOnClickListener {
            // The dialog reports 1 for alipay and 2 for wechat; any other value sends nothing.
            // Here the amount goes as the third argument and the id as null.
            if (rechar_id.isNullOrEmpty()) {
                var cm = et_custom_recharge_number.text.toString()
                if (cm.isEmpty()) {
                    ToastUtils.showShort("请选择或输入充值金额")
                } else {
                    DialogRecharge(mContext) {
                        if (it == 1) {
                            mPresenter?.recharge(null, "alipay", cm)
                        } else if (it == 2) {
                            mPresenter?.recharge(null, "wechat", cm)
                        }
                    }.show()
                }
            } else {
                // A chosen preset is sent by id, with no amount.
                DialogRecharge(mContext) {
                    if (it == 1) {
                        mPresenter?.recharge(rechar_id, "alipay", null)
                    } else if (it == 2) {
                        mPresenter?.recharge(rechar_id, "wechat", null)
                    }
                }.show()
            }
        }

    }


    override fun processLogic() {
        mPresenter?.getRecharConfig()
        // The amount field stays disabled until getRecharConfig has set the ratio, so no preview
        // is computed before the packages arrive.
        et_custom_recharge_number.isEnabled = false

        // The handler is bound to the calling thread's looper, so getBaglist runs on this thread
        // one second later.
        Handler().postDelayed(Runnable {
            getBaglist()
        },1000)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getRecharConfig(mutableList: MutableList<RechargeBean>?) {
        adapter?.setNewData(mutableList)
        et_custom_recharge_number.isEnabled = true
        // Only the first package's ratio is used for the typed-amount preview.
        ratio = mutableList?.getOrNull(0)?.ratio ?: 100
    }

    /**
     * Both wxPay overloads create the WeChat API with the same app id and pass a WxPayInfo to
     * PaymentUtil. This one gets the info ready-made.
     */
    override fun wxPay(wxPayInfo: WxPayInfo?) {
        val iwxApi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID") // 初始化 微信支付
        PaymentUtil.payWxPayment(iwxApi, wxPayInfo)
    }

    override fun wxPay(wxPayInfoBean: WxPayInfoBean?) {
        // Copies each field from the server bean's args. A missing timestamp becomes 0, and every
        // other missing field stays null.
        var wxPayInfo = WxPayInfo()
        wxPayInfo.appid = wxPayInfoBean?.args?.appid
        wxPayInfo.noncestr = wxPayInfoBean?.args?.noncestr
        wxPayInfo.packageX = wxPayInfoBean?.args?.packageX
        wxPayInfo.partnerid = wxPayInfoBean?.args?.partnerid
        wxPayInfo.timestamp = wxPayInfoBean?.args?.timestamp ?: 0
        wxPayInfo.sign = wxPayInfoBean?.args?.sign
        wxPayInfo.prepayid = wxPayInfoBean?.args?.prepayid

        val iwxApi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID") // 初始化 微信支付
        PaymentUtil.payWxPayment(iwxApi, wxPayInfo)
    }

    override fun aliPay(payAliBean: PayAliBean?) {
        // Passes the bean's body to the payment helper, or null when the bean is null.
        PaymentUtil.payAlipay(mContext, payAliBean?.body)
    }

    /**
     * This overload opens the given pay URL in WebViewActivity under the "url" extra instead of
     * calling the helper.
     */
    override fun aliPay(pay_url: String?) {
        startActivity<WebViewActivity>(
            "url" to pay_url,
        )
    }

    private fun getBaglist() {
        var params: HttpParams = HttpParams()
        // The token parameter is added only when a token is set.
        if (!TextUtils.isEmpty(MyApplication.getInstance().token)) {
            params.put("token", MyApplication.getInstance().token)
        }
        OkGo.post<BaseBean<Any>>(UrlUtils().getBaglist)
            .tag(this)
            .params(params)
            .execute(object : OkGoCallback<BaseBean<Any>>() {
                override fun onSuccess(response: Response<BaseBean<Any>>) {
                    super.onSuccess(response)
                    // Any code other than 1 hides the gift icon.
                    if (response.body()?.code != 1){
                        iv_gift.visibility = View.GONE
                        return
                    }
                    // A null msg counts as containing 已结束, so the icon shows only for code 1 with
                    // a msg that lacks that text.
                    if ((response.body()?.msg ?: "已结束").contains("已结束")) {
                        iv_gift.visibility = View.GONE
                    } else {
                        iv_gift.visibility = View.VISIBLE

                    }
                }
            })
    }
}
