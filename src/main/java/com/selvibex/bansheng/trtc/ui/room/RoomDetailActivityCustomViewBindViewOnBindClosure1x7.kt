/*
 * Click handler that moves the gift pager to its last page, which the page-change listener treats
 * as the bag page.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.widget.ScrollViewPager
import java.util.concurrent.atomic.AtomicReference

internal class RoomDetailActivityCustomViewBindViewOnBindClosure1x7(
        private val activity: RoomDetailActivity,
        private val svp: AtomicReference<ScrollViewPager?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        svp.get()!!.currentItem = activity.mFragments.size - 1
    }
}
