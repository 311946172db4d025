/*
 * Ties the report screen's single success callback to a presenter that takes a user id and the
 * report text.
 */
package com.selvibex.bansheng.ui.message.report

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class ReportContract {
    interface View : BaseView {
        fun addReport()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun addReport(user_id: String, content: String)
    }
}
