/*
 * Lets a user send a report on another user: the target id comes from the launch intent, the typed
 * text goes to the presenter, and the screen closes only when the presenter calls addReport back.
 */
package com.selvibex.bansheng.ui.message.report

import android.content.Context
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import kotlinx.android.synthetic.main.activity_report.*

/**
 * 举报用户 (opened from 聊天设置 with "user_id")
 */
class ReportActivity : BaseActivity<ReportContract.Present>(), ReportContract.View {

    var user_id = ""

    override fun getMPresenter(): ReportContract.Present = ReportPresent().apply { attachView(this@ReportActivity) }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_report

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun initAll() {
        user_id = intent.getStringExtra("user_id") ?: ""
        tv_title.text = "举报"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        btn_submit.setOnClickListener {
            // Trimming here means input of only spaces arrives empty, and the presenter rejects
            // it.
            mPresenter.addReport(user_id, et_content.text.toString().trim())
        }
    }

    override fun processLogic() {
    }

    override fun addReport() {
        // A failed request leaves the screen open, because onError does nothing.
        finish()
    }
}
