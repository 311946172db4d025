/*
 * Screen where the user sets a password and is then routed on by two flags from the launching
 * intent. The button sends both password fields to the presenter. When the server accepts them,
 * the presenter calls setpwd(), which opens the main screen, shows an invite-code dialog, or opens
 * the profile screen. A code bound through that dialog comes back through bindUser(), which opens
 * the main screen after finishing every other activity.
 */
package com.selvibex.bansheng.ui.mine.register

import android.content.Context
import android.graphics.Color

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.main.MainActivity
import com.selvibex.bansheng.ui.mine.login.DialogInviteCode
import com.selvibex.bansheng.ui.mine.perfect.PerfectActivity

import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.startActivity

class RegisterActivity :BaseActivity<RegisterContract.Present>(),RegisterContract.View{
    /**
     * Attaching here lets the presenter's success callbacks reach setpwd() and bindUser() on this
     * activity.
     */
    override fun getMPresenter(): RegisterContract.Present = RegisterPresent().apply {
        attachView(this@RegisterActivity)
    }

    override fun getLayoutRes(): Int  = R.layout.activity_register

    override fun initAll() {
        BarUtils.setStatusBarColor(this,Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this,false)
        // A missing extra leaves a flag at -1, which sends setpwd() to its last branch.
        has_info=intent.getIntExtra("has_info",-1)
        is_register=intent.getIntExtra("is_register",-1)
    }

    override fun setListener() {
        btn_next.setOnClickListener {
            // Empty fields are checked in the presenter, not here.
            mPresenter.setpwd(et_pwd.text.toString(),et_pwd_re.text.toString())
        }
    }

    override fun processLogic() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    var has_info=-1
    var is_register=-1//ture 注册进来 人输入邀请码之后为全新的



    /**
     * has_info==1 is checked before is_register, so it wins when both are 1. Any other values,
     * including the -1 defaults, open the profile screen.
     */
    override fun setpwd() {
        if(has_info==1){
            startActivity<MainActivity>()
            finish()
        } else if(is_register==1){
            // 0: skip the invite code, 1: bind the entered invite code
            inviteDialog=DialogInviteCode(mContext,1) { invite_code, i ->
                when(i){
                    0->{
                        startActivity<PerfectActivity>()
                        finish()
                    }
                    1 ->{
                        // The dialog stays open until bindUser() dismisses it once the server
                        // confirms the code.
                        this@RegisterActivity.mPresenter.bindUser(invite_code)
                    }
                }

            }
            inviteDialog?.show()
        }else{
            startActivity<PerfectActivity>()
        }

    }

    /**
     * Kept as a field so bindUser() can dismiss the same dialog that setpwd() created.
     */
    var inviteDialog: DialogInviteCode? = null

    override fun bindUser() {
        inviteDialog?.dismiss()
        // Finishing all activities before starting MainActivity leaves it as the only screen.
        ActivityUtils.finishAllActivities(true)
        startActivity<MainActivity>()
    }
    override fun getContext(): Context = mContext

    /**
     * The back press is handed to startHomeActivity instead of the default finish.
     */
    override fun onBackPressed() {
        ActivityUtils.startHomeActivity()
    }
}
