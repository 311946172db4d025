/*
 * Checks the report text, posts it with the user id, and turns the response into a view callback
 * or a toast.
 */
package com.selvibex.bansheng.ui.message.report

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ReportPresent : ReportContract.Present() {
    override fun addReport(user_id: String, content: String) {
        // Empty text stops here with a toast, so no request is sent; TextUtils.isEmpty also treats
        // null as empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入举报内容")
            return
        }
        Net.post(
            mContext,
            UrlUtils().addReport,
            mapOf(
                "user_id" to user_id,
                "content" to content
            ), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.addReport()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Runs the base handling first, then also shows the server message as a short
                // toast.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }
}
