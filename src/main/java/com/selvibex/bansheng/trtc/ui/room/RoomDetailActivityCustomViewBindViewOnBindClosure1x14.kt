/*
 * Click handler that hides the gift detail panel and its overlay view, then sets the down_out
 * animation on the panel; both holders must already contain views, because the !! reads throw
 * otherwise.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.selvibex.bansheng.R
import java.util.concurrent.atomic.AtomicReference

internal class RoomDetailActivityCustomViewBindViewOnBindClosure1x14(
        private val activity: RoomDetailActivity,
        private val ll_dl_gift_detail: AtomicReference<LinearLayout?>,
        private val view_click: AtomicReference<View?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        ll_dl_gift_detail.get()!!.visibility = View.GONE
        view_click.get()!!.visibility = View.GONE
        ll_dl_gift_detail.get()!!.animation = AnimationUtils.loadAnimation(activity.mContext, R.anim.down_out)
    }
}
