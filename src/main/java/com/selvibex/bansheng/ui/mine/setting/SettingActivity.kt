/*
 * Builds the settings screen: it shows the phone number and cache size, opens the mobile, password
 * and blacklist screens, and runs cache clearing, logout and account deletion behind confirmation
 * dialogs. Account deletion needs two confirmation dialogs in a row before the request is sent.
 * Logout posts an event, then hands off to the application's reLogin after a short wait. The phone
 * number and cache label are rewritten on every resume, so changes made in screens opened from
 * here show up on return.
 */
package com.selvibex.bansheng.ui.mine.setting

import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.setting.black_list.BlackListActivity
import com.selvibex.bansheng.ui.mine.setting.modify_mobile.ModifyMobileActivity
import com.selvibex.bansheng.ui.mine.setting.modify_password.ModifyPasswordActivity
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.widget.DialogCommon
import com.selvibex.bansheng.widget.DialogCommonBean
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import org.jetbrains.anko.startActivity

/**
 * 设置页面
 *
 */
class SettingActivity:BaseActivity2() {
    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<TextView>(R.id.tv_cache).text = FileUtils.getSize(cacheDir) +FileUtils.getSize(Constants.FILE_PATH)
    }

    /**
     * Runs on each return to the foreground, so a number changed in ModifyMobileActivity is shown
     * without rebuilding the screen.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.ll_mobile).setOnClickListener {
            startActivity<ModifyMobileActivity>()
        }

        findViewById<LinearLayout>(R.id.ll_password).setOnClickListener {
            startActivity<ModifyPasswordActivity>()
        }

        findViewById<LinearLayout>(R.id.ll_black_list).setOnClickListener {
            startActivity<BlackListActivity>()
        }

        //注销
        findViewById<LinearLayout>(R.id.ll_account_del).setOnClickListener {
            // The second dialog is shown only from the first one's OK button, and delAccount runs
            // only from the second, so both must be confirmed.
            MessageDialog.show("申请注销账号", "注销账号后，用户所有信息都会被删除，包括但不限于用户资料、派对和直播房间信息、钻石及声币余额，且删除后不可恢复，是否继续注销？", "下一步", "取消")
                    .setOkButtonClickListener { _, _ ->
                        MessageDialog.show("确认注销账号", "您是否已经了解账号注销相关风险，并确认注销您的账号？\n如有疑问，请联系客服。", "我已了解，确定注销", "取消").setOkButtonClickListener { _, _ ->
                            delAccount()
                            // Returning false from a DialogX button listener lets the dialog close
                            // after the click.
                            false
                        }
                        false
                    }
        }

        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener {
            val bean = DialogCommonBean()
            bean.btnTextL = "取消"
            bean.btnTextR = "确定"
            // Only a callback value of 1 clears anything; any other value leaves the files
            // untouched.
            DialogCommon(mContext, "确定要清理缓存吗？", "", bean) { b ->
                if (b == 1) {
                    ToastUtils.showShort("开始清理...")
                    // Deletes the directory contents directly and also through CleanUtils, then
                    // recomputes the label from the emptied directories.
                    FileUtils.deleteAllInDir(cacheDir)
                    FileUtils.deleteAllInDir(externalCacheDir)
                    FileUtils.deleteAllInDir(Constants.FILE_PATH)
                    CleanUtils.cleanInternalCache()
                    CleanUtils.cleanExternalCache()
                    ToastUtils.showShort("缓存清理成功!")
                    findViewById<TextView>(R.id.tv_cache).text = FileUtils.getSize(cacheDir) +FileUtils.getSize(
                            Constants.FILE_PATH)
                }
            }.show()
        }

        //退出登录
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val bean = DialogCommonBean()
            bean.btnTextL = "取消"
            bean.btnTextR = "确定"
            DialogCommon(mContext, "确定要退出登录吗？", "", bean) { b ->
                if (b == 1) {
                    // The event is posted before the delay so listeners can react while the wait
                    // dialog is still shown.
                    EventBusUtils.post(EventBusUtils.EventMessage(102, ""))
                    WaitDialog.show(" ")
                    // Handler() binds to the current thread's looper, which is the main thread
                    // inside a click listener, so reLogin runs on the UI thread after 500 ms.
                    Handler().postDelayed({
                        WaitDialog.dismiss()
                        MyApplication.getInstance().reLogin("Normal")
                    }, 500)
                }
            }.show()
        }
    }

    override fun getLayoutRes(): Int =R.layout.activity_setting

    override fun processLogic() {
        // The background-running row and its divider stay in their layout state unless the device
        // is Huawei; only then are they made visible and given a click target.
        if (RomUtils.isHuawei()){
            findViewById<LinearLayout>(R.id.ll_background_running).visibility = View.VISIBLE
            findViewById<View>(R.id.v_background_running).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.ll_background_running).setOnClickListener {
                startActivity<WebViewActivity>("url" to "https://consumer.huawei.com/cn/support/content/zh-cn00428704/")
            }
        }
    }

    /**
     * 注销账户
     */
    private fun delAccount() {
        // Sends an empty body to the deleteUser endpoint; the true flag is passed to Net.Callback
        // together with the context.
        Net.post(mContext, UrlUtils().deleteUser,emptyMap(),object: Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Waits 200 ms before reLogin, the same way logout waits before handing off.
                Handler().postDelayed({
                    MyApplication.getInstance().reLogin()
                },200)
            }

            override fun onError(apiException: Throwable?) {

            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // Shows the server message after the base handling, whatever the status.
                ToastUtils.showShort(msg)
            }

        })
    }

    fun getUserInfo() {
        val user = MyApplication.getInstance().user_2
        // Reads the cached user object held by the application, with no network call.
        findViewById<TextView>(R.id.tv_mobile).text = user.userinfo.mobile
        findViewById<TextView>(R.id.tv_cache).text = FileUtils.getSize(cacheDir)
    }
}
