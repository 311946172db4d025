/*
 * Runs the login screen, which offers SMS-code login, password login and carrier one-tap login
 * through QuickLogin. Clicks set up in setListener call the presenter, and the presenter's results
 * come back through the view callbacks send_code, mobilelogin, onLogin and bindUser. These
 * callbacks store the user and token in MyApplication, run afterLogin, and then open MainActivity,
 * PerfectActivity or RegisterActivity, or show an invite-code dialog. One-tap login needs
 * prefetchMobileNumber to succeed first, because that success sets one_pass_ok. Whether ll_code is
 * visible decides whether the screen is in SMS-code mode or password mode.
 */
package com.selvibex.bansheng.ui.mine.login

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.MainActivity
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.mine.perfect.PerfectActivity
import com.selvibex.bansheng.ui.mine.register.RegisterActivity
import com.selvibex.bansheng.util.PreferencesUtils
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class LoginActivity : BaseActivity<LoginContract.Present>(), LoginContract.View {

    override fun getMPresenter(): LoginContract.Present =
        LoginPresent().apply { attachView(this@LoginActivity) }

    /**
     * Built in initAll with a length of time and a one-second tick, and started by send_code.
     */
    var timer: CountDownTimer? = null
    var inviteDialog: DialogInviteCode? = null
    var loginHelper: QuickLogin? = null
    /**
     * Set only by a successful prefetch. Once it is true, prefetchMobileNumber returns early and
     * the one-tap button calls startOnePass.
     */
    var one_pass_ok = false
    private var type = 0
    /**
     * Read only when the timer is built in initAll, so changing it afterwards does not change a
     * timer that already exists.
     */
    var time: Long = 60 * 1000
    private var is_first_open: Boolean = true
    /**
     * Holds the last prefetch error message, which is added to the toast shown when one-tap login
     * is not ready.
     */
    var one_pass_msg: String = ""
    private var login_type = ""


    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, false)
        // When the intent extras are missing, type falls back to 0 and login_type falls back to
        // "".
        type = intent?.getIntExtra("type", 0) ?: 0
        login_type = intent?.getStringExtra("login_type") ?: ""

        loginHelper = MyApplication.getInstance().quickLogin //获取quickLogin单例
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining milliseconds become whole seconds, so 45 000 ms left shows "45s".
                tv_smsCode?.setText((millisUntilFinished / 1000).toString() + "s")
            }

            override fun onFinish() {
                tv_smsCode.setText("获取验证码")
                tv_smsCode.isEnabled = true
            }
        }
        when (login_type) {
            "Normal" -> {

            }
            "reLogin" -> {
            }
        }
    }

    override fun onStart() {

        super.onStart()
        // Runs each time the screen becomes visible, so a failed prefetch is tried again. After
        // one success, the early return in prefetchMobileNumber skips the call.
        prefetchMobileNumber()

    }

    override fun setListener() {

        tv_smsCode.setOnClickListener {
            mPresenter!!?.send_code(et_mobile.text.toString() , "mobilelogin")
        }
        btn_login.setOnClickListener {
            // The visible input block decides the request: code mode sends the mobile number and
            // the SMS code, and password mode sends the mobile number and the password.
            if (ll_code.visibility == View.VISIBLE) {
                mPresenter?.mobilelogin(et_mobile.text.toString(), et_code.text.toString())
            } else {
                mPresenter?.passwordlogin(et_mobile.text.toString(), et_password.text.toString())

            }
        }
        tv_pro.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to (UrlUtils().service + "?params=userAgreement"),
                "title" to "用户协议"
            )
        }
        tv_pro2.setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to (UrlUtils().privacy + "?params=privacyAgreement"),
                "title" to "隐私政策"
            )
        }

        // When the prefetch has not succeeded, this shows the last error and tries the prefetch
        // again after 3333 ms.
        tv_one_pass_login.setOnClickListener {
            if (one_pass_ok) startOnePass()
            else {
                ToastUtils.showLong("无法获取到本机号码，$one_pass_msg")
                Handler().postDelayed({ prefetchMobileNumber() }, 3333)
            }
        }
        // The title, the switch label and the visible block change together, so btn_login always
        // matches the mode on screen.
        tv_switch_type.setOnClickListener {
            if (ll_code.visibility == View.VISIBLE) {
                tv_title_name.text = "密码登录"
                tv_switch_type.text = "切换验证码登录"
                ll_code.visibility = View.GONE
                ll_password.visibility = View.VISIBLE
            } else {
                tv_title_name.text = "验证码登录"
                tv_switch_type.text = "已有账号？点击登录"
                ll_code.visibility = View.VISIBLE
                ll_password.visibility = View.GONE
            }
        }

    }

    override fun processLogic() {

        // Fills in the mobile number that afterLogin saved at the last login.
        et_mobile.setText(PreferencesUtils.getString(this ,"mobile" ,""))
    }

    override fun getLayoutRes(): Int = R.layout.activity_login
    override fun getContext(): Context = mContext
    override fun onError() {

    }

    override fun onEmpty() {

    }

    /**
     * The button stays disabled until the timer's onFinish turns it back on, which blocks repeat
     * sends during the countdown.
     */
    override fun send_code() {
        tv_smsCode.isEnabled = false
        timer?.start()
    }

    /**
     * Handles the result of SMS-code login. If is_setpwd is 1, has_info 1 opens MainActivity;
     * otherwise is_register 1 shows the invite dialog; otherwise PerfectActivity opens without
     * finishing this screen. If is_setpwd is anything other than 1, for example 0,
     * RegisterActivity opens with has_info and is_register as extras.
     */
    override fun mobilelogin(userBean: UserBean?) {
        MyApplication.getInstance().setUser(userBean)
        MyApplication.getInstance().token = userBean?.userinfo?.token
        afterLogin(userBean)
        when {
            userBean?.userinfo?.is_setpwd == 1 -> when {
                userBean.userinfo?.has_info == 1 -> {
                    startActivity<MainActivity>()
                    finish()
                }
                userBean.is_register == 1 -> {
                    // The dialog reports type 0 to skip, which opens PerfectActivity, or type 1 to
                    // send the entered code to the presenter, whose success arrives in bindUser.
                    inviteDialog = DialogInviteCode(mContext, 1) { invite_code, type ->
                        when (type) {
                            0 -> {
                                startActivity<PerfectActivity>()
                                finish()
                            }
                            1 -> mPresenter?.bindUser(invite_code)
                        }
                    }
                    inviteDialog?.show()
                }
                else -> {
                    startActivity<PerfectActivity>()
                }
            }
            else -> {
                startActivity<RegisterActivity>(
                    "has_info" to userBean?.userinfo?.has_info,
                    "is_register" to userBean?.is_register
                )
                finish()
            }
        }
    }

    /**
     * Handles the result of one-tap login. Every branch that leaves this screen clears the whole
     * activity stack before opening MainActivity, and PerfectActivity is never used here.
     */
    override fun onLogin(userBean: UserBean?) {
        MyApplication.getInstance().setUser(userBean)
        MyApplication.getInstance().token = userBean?.userinfo?.token
        afterLogin(userBean)
        if (userBean?.userinfo?.has_info == 1) {
            ActivityUtils.finishAllActivities(true)
            startActivity<MainActivity>()

        } else {
            if (userBean?.is_register == 1) {
                // Unlike the SMS path, skipping the invite code here goes straight to
                // MainActivity.
                inviteDialog = DialogInviteCode(mContext, 1) { invite_code, type ->
                    when (type) {
                        0 -> {
                            ActivityUtils.finishAllActivities(true)
                            startActivity<MainActivity>()
                        }
                        1 -> mPresenter?.bindUser(invite_code)
                    }
                }
                inviteDialog?.show()
            } else {
                ActivityUtils.finishAllActivities(true)
                startActivity<MainActivity>()
            }
        }
    }

    /**
     * Called after the invite code is bound: it closes the dialog, clears the stack and opens
     * MainActivity.
     */
    override fun bindUser() {
        inviteDialog?.dismiss()
        ActivityUtils.finishAllActivities(true)
        startActivity<MainActivity>()
    }

    override fun updateSiteInfo() {

    }

    /**
     * 预取号
     */
    fun prefetchMobileNumber() {
        if (one_pass_ok) {
            return
        }
        // QuickLogin reports the prefetch result asynchronously through these callbacks.
        loginHelper?.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            /**
             * 预取号成功回调
             * @param token 预登陆获取到的id
             * @param mobileNumber 预取到的手机号
             */
            override fun onGetMobileNumberSuccess(token: String?, mobileNumber: String?) {
                Log.e("orange", "[onGetMobileNumberSuccess]callback mobileNumber is:$mobileNumber")
                // The prefetch token is not stored; onePass later obtains its own token.
                one_pass_ok = true
                if (is_first_open) {
                    is_first_open = false
                }
            }

            /**
             * 预取号失败回调
             * @param code 错误码
             * @param msg 错误信息
             */
            override fun onGetMobileNumberError(code: String?, msg: String?) {
                Log.e("orange", "[onGetMobileNumberError]callback error msg is:$msg")
                // A null msg becomes the text "null" here.
                one_pass_msg = msg.toString()
            }
        })
    }

    /**
     * 一键登录流程
     */
    fun startOnePass() {
        // In this class it is called only from the one-tap button, after one_pass_ok is set and
        // after initAll has assigned loginHelper.
        loginHelper!!.onePass(object : QuickLoginTokenListener() {
            /**
             * 获取运营商token成功回调
             *
             * @param loginToken   电信/联通/移动统一的token
             * @param accessCode 运营商token
             */
            override fun onGetTokenSuccess(loginToken: String, accessCode: String) {
                Log.e("orange", "yd token received")
                // 获取到运营商token后，发起登录校验请求。
                mPresenter?.onLogin(loginToken,accessCode)
            }

            /**
             * 获取运营商token失败回调
             *
             * @param loginToken 电信/联通/移动统一的token
             * @param msg    error msg
             */
            override fun onGetTokenError(loginToken: String, msg: String) {
                Log.e("orange", "获取运营商token失败:$msg")
            }

            /**
             * 拓展信息回调
             *
             * @param info 拓展信息
             * @return 是否处理了该回调
             */
            override fun onExtendMsg(info: JSONObject): Boolean {
                return super.onExtendMsg(info)
            }

            /**
             * 取消登录回调
             *
             */
            override fun onCancelGetToken() {
                Log.e("orange", "用户取消登录")
            }
        })
    }
    /**
     * Used by both login paths after the token is stored. It saves whatever is in the mobile field
     * at that moment, which is what processLogic fills in next time.
     */
    private fun afterLogin(userBean: UserBean?) {
        mPresenter?.updateSiteInfo(userBean?.userinfo?.u_id)
        PreferencesUtils.putString(this,"mobile",et_mobile.text.toString())
        mPresenter?.getUsersig()
    }
}
