/*
 * Handles the version check reply: on the UI thread it compares the server versionCode with the
 * installed one and, if the server is newer, shows the update dialog with the forced or normal
 * config; errors are ignored.
 */
package com.selvibex.bansheng.ui.main

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.selvibex.bansheng.net.Net
import model.UiConfig
import model.UpdateConfig
import update.UpdateAppUtils

/**
 * 版本更新回调处理
 *
 */
class MainActivityGetVersionClosure(
    private val activity: MainActivity,
    val updateConfigForce: UpdateConfig,
    val updateConfig: UpdateConfig,
    val uiConfig: UiConfig
) : Net.Callback() {

    override fun onSuccess(t: Any?) {
        activity.runOnUiThread {
            val bean = Gson().fromJson(JSON.toJSONString(t), VersionBean::class.java)
            val code = AppUtils.getAppVersionCode()
            // 服务端版本号大于当前版本时弹出更新
            if (bean?.versionCode?: 1 > code) {
                // Only isForceUpdate equal to 1 picks the forced config; missing text fields
                // become empty strings.
                val config = if (bean != null && bean.isForceUpdate == 1) updateConfigForce else updateConfig
                UpdateAppUtils
                    .getInstance()
                    .apkUrl(bean?.apkUrl?: "")
                    .updateTitle(bean?.apkName?: "")
                    .updateContent(bean?.desc?: "")
                    .updateConfig(config)
                    .uiConfig(uiConfig)
                    .update()
            }
        }
    }

    override fun onError(apiException: Throwable?) {

    }

}
