/*
 * On tap, opens the comment dialog with empty text and sends the entered text with the activity's
 * dynamic_id to addCommit.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.view.View

internal class ActiveDetailActivitySetListenerClosure4(private val activity: ActiveDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogCommentActive(activity.mContext, "") {
            activity.mPresenter?.addCommit(activity.dynamic_id, it)

            true
        }.show()
    }
}
