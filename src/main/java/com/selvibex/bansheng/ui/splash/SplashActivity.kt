/*
 * Shows the splash image, asks for agreement to the service terms on first launch, then requests
 * runtime permissions and opens the login or main screen. initAll starts a zero-length animation
 * whose end callback reads the persisted "isFirstOpen" flag into a field. If the flag is 0, the
 * agreement dialog is shown first. Otherwise, or once the user agrees, requestPermission runs. It
 * finishes the splash screen whether permissions are granted or denied.
 */
package com.selvibex.bansheng.ui.splash

import android.Manifest
import android.content.Context
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.ui.main.MainActivity
import com.selvibex.bansheng.ui.mine.login.LoginActivity
import com.selvibex.bansheng.widget.DialogCommonBean
import com.dorromex.feimaotui.ui.dialog.DialogCommon0
import com.netease.nis.quicklogin.QuickLogin
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.startActivity

/**
 * 欢迎页
 */
class SplashActivity : BaseActivity<SplashContract.Present>(), SplashContract.View {

    override fun initAll() {
        BarUtils.setStatusBarColor(this,0)//更改状态栏颜色为透明

        loginHelper = MyApplication.getInstance().quickLogin
        //设置动画
        val alphaAnimation = AlphaAnimation(1.0f, 1.0f)
        // Alpha stays at 1.0 and the duration is zero, so nothing visibly changes; the animation
        // only serves to fire onAnimationEnd once the splash image has been shown.
        alphaAnimation.duration = 0

        val iv_splash = findViewById(R.id.iv_splash) as ImageView
        iv_splash.startAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // A missing key reads as 0 and means first launch; any nonzero value skips the
                // agreement dialog.
                isFirstOpen = SPUtils.getInstance().getInt("isFirstOpen", 0)
                if (isFirstOpen != 0) {
                    requestPermission()
                }else{
                    val dialogCommonBean = DialogCommonBean()
                    dialogCommonBean.btnTextR = "同意"
                    dialogCommonBean.textAlignType = "left"
                    // Callback codes: 0 declines and closes the splash; 1 agrees; 3 and 4 open the
                    // agreements in WebViewActivity and leave the dialog up.
                    val dialog = DialogCommon0(mContext, "服务协议和隐私政策", "", dialogCommonBean) { type ->
                        when (type) {
                            0 -> finish()
                            1 -> {
                                // The flag is saved before permissions are requested, so a later
                                // launch skips the dialog even if permissions are then denied.
                                SPUtils.getInstance().put("isFirstOpen", 1)
                                requestPermission()
                            }
                            3 -> //用户协议
                                startActivity<WebViewActivity>("url" to UrlUtils().service.toString(),"title" to "用户协议")
                            4 -> //隐私
                                startActivity<WebViewActivity>("url" to UrlUtils().privacy.toString(),"title" to "隐私政策")
                        }
                    }
                    // Back and outside taps cannot dismiss it, so the user must choose an option
                    // and the splash never stays stuck with no dialog.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

        })
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun onEmpty() = Unit

    override fun onError() = Unit

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Cached copy of the persisted flag, written in onAnimationEnd.
     */
    var isFirstOpen = 0
    var loginHelper: QuickLogin? = null
    /**
     * RxPermissions requests all five at once and emits a single Boolean that is true only when
     * every one is granted.
     */
    fun requestPermission() {
        //先获取权限
        RxPermissions(this)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe {
                    if (it) {      //获取权限成功，判断是否登录
                        if (MyApplication.getInstance().token.isNullOrEmpty()) {//token为空
                            startActivity<LoginActivity>()
                        } else startActivity<MainActivity>()
                        // Finishing here keeps Back on the next screen from returning to the
                        // splash.
                        finish()
                    } else {
                        ToastUtils.showShort("请开启相应权限")
                        // Any denial closes the splash after the toast, with no retry.
                        finish()
                    }
                }
    }

    /**
     * Builds a fresh presenter and attaches this activity as its view on each call.
     */
    override fun getMPresenter(): SplashContract.Present {
        val present = SplashPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes() = R.layout.activity_splash

}
