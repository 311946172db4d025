/*
 * Lets the user change their phone number with an SMS code, or bind one when the intent extra type
 * is 2. Taps pass the typed input to a presenter. The presenter calls back send_code to start a
 * 60-second resend countdown, or changemobile to store the new number in the cached user and close
 * the screen. The agreement checkbox must be ticked before submitting, and the two agreement links
 * open in WebViewActivity.
 */
package com.selvibex.bansheng.ui.mine.setting.modify_mobile

import android.content.Context
import android.os.CountDownTimer

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.UrlUtils

import kotlinx.android.synthetic.main.activity_modify_mobile.*
import org.jetbrains.anko.startActivity

class ModifyMobileActivity : BaseActivity<ModifyMobileContract.Present>(), ModifyMobileContract.View {

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Each call builds a new presenter and attaches this activity, so every click handler below
     * works through a fresh instance.
     */
    override fun getMPresenter(): ModifyMobileContract.Present {
        var presenter = ModifyMobilePresent()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int = R.layout.activity_modify_mobile

    private var type = 1
    override fun initAll() {
        tv_title.text = "更改手机号"
        // Type 2 switches the server event to bindMobile and relabels the screen; any other value
        // keeps changeMobile.
        type = intent.getIntExtra("type", 1)
        if (type == 2){
            event = "bindMobile"
            tv_title.text = "绑定手机号"
            btn_submit.text = "立即绑定"
        }
        // The timer is built once here and restarted by send_code; time already holds 60000
        // because property initializers run at construction, before initAll.
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(l: Long) {
                if (tv_smsCode != null) {
                    // Integer division shows whole seconds left, e.g. 45300 ms gives "45s".
                    tv_smsCode.text = (l / 1000).toString() + "s"
                }
            }

            override fun onFinish() {
                tv_smsCode.text = "获取验证码"
                // Re-enables the resend link that send_code disabled.
                tv_smsCode.isEnabled = true
            }
        }
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_smsCode.setOnClickListener {
            getMPresenter().send_code(et_mobile.text.toString(),event)
        }
        tv_pro.setOnClickListener{
            startActivity<WebViewActivity>("url" to UrlUtils().getWebsiteInfo+"?params=userAgreement",
                    "title" to "用户协议")
        }
        tv_pro2.setOnClickListener{
            startActivity<WebViewActivity>("url" to UrlUtils().getWebsiteInfo+"?params=privacyAgreement",
                    "title" to "隐私政策")
        }
        btn_submit.setOnClickListener{
            // Only the checkbox is checked here; the presenter rejects an empty mobile or code.
            if(!cb.isChecked){
                ToastUtils.showShort("请阅读并同意用户协议&隐私政策")
                return@setOnClickListener
            }
            getMPresenter()?.changemobile(et_mobile.text.toString(),et_code.text.toString())

        }

    }

    private var time: Long = 60 * 1000
    private var timer: CountDownTimer? = null
    private var event = "changeMobile"
    override fun send_code() {
        tv_smsCode.isEnabled = false
        timer?.start()

    }

    override fun changemobile() {
        var user = MyApplication.getInstance().user_2
        var userinfo = user.userinfo
        // Assumes the cached user has userinfo; the number is saved locally only after the server
        // has accepted it.
        userinfo!!.mobile =  et_mobile.text.toString()
        MyApplication.getInstance().setUser(user)
        finish()
    }

    override fun processLogic() {
    }

}
