/*
 * Lets the signed-in user reset their password with an SMS code sent to their stored mobile
 * number, while ModifyPasswordPresent does the validation and requests. A successful code request
 * calls back send_code, which locks the code button and starts a countdown that unlocks it. A
 * successful reset calls back setpwd, which closes the screen.
 */
package com.selvibex.bansheng.ui.mine.setting.modify_password

import android.content.Context
import android.os.CountDownTimer
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import kotlinx.android.synthetic.main.activity_modify_password.*

class ModifyPasswordActivity : BaseActivity<ModifyPasswordContract.Present>(),
    ModifyPasswordContract.View {

    // Attaching this activity as the view is what lets the presenter's success callbacks reach
    // send_code and setpwd.
    override fun getMPresenter(): ModifyPasswordContract.Present = ModifyPasswordPresent(

    ).apply { attachView(this@ModifyPasswordActivity) }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_modify_password

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun initAll() {
        tv_title.text = "密码修改"
        // Counts down on the SMS code button until a new code may be requested
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so 59,400 ms left shows as "59s".
                tv_smsCode?.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                tv_smsCode.text = "获取验证码"
                tv_smsCode.isEnabled = true
            }
        }
    }

    var timer: CountDownTimer? = null

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_smsCode.setOnClickListener {
            mPresenter.send_code(mobile, "resetpwd")
        }
        btn_submit.setOnClickListener {
            mPresenter.setpwd(
                mobile,
                et_new_password.text.toString(),
                et_new_password_confirm.text.toString(),
                et_code.text.toString()
            )
        }
    }

    // Read when initAll builds the timer: 60,000 ms with 1,000 ms ticks counts down from about
    // 60s.
    var time = 60 * 1000L

    override fun processLogic() {
        et_mobile.setText("手机号：${mobile}")
    }

    override fun send_code() {
        tv_smsCode.isEnabled = false
        timer?.start()
    }

    override fun setpwd() {
        finish()
    }

    // Read once when the activity is constructed. Both requests and the text set in processLogic
    // use this value, not anything the user types.
    val mobile = MyApplication.getInstance().user_2.userinfo.mobile

}
