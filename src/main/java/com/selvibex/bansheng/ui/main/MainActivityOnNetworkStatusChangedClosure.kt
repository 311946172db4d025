/*
 * Shows a toast when the network drops or returns; on a drop on Huawei devices it also asks about
 * background running, with buttons to open a help page, go to the home screen, or stop the prompt
 * and go home. The prompt depends on the is_show_dialog flag in the "running" preferences, shared
 * with the back-press button.
 */
package com.selvibex.bansheng.ui.main

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.base.WebViewActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import org.jetbrains.anko.startActivity

/**
 * 监听网络变化
 *
 */
class MainActivityOnNetworkStatusChangedClosure(private val activity: MainActivity) : NetworkUtils.OnNetworkStatusChangedListener {

    override fun onDisconnected() {
        ToastUtils.showShort("网络已断开")

        // The flag defaults to true, so the dialog keeps appearing on every drop until the third
        // button stores false.
        if (RomUtils.isHuawei() && SPUtils.getInstance("running").getBoolean("is_show_dialog", true)) {
            MessageDialog
                .show("应用无法后台运行？", "", "查看解决方法", "取消", "不再提醒")
                .setOkButton { _, _ ->
                    // 打开解决方法页面
                    activity.startActivity<WebViewActivity>(
                        "url" to "https://consumer.huawei.com/cn/support/content/zh-cn00428704/"
                    )
                    // Each handler returns false so the dialog closes after its action.
                    false
                }
                .setCancelButton { _, _ ->
                    ActivityUtils.startHomeActivity()
                    false
                }
                .setOtherButton { _, _ ->
                    SPUtils.getInstance("running").put("is_show_dialog", false)
                    ActivityUtils.startHomeActivity()
                    false
                }
        }
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        ToastUtils.showShort("网络已恢复")
    }

}
