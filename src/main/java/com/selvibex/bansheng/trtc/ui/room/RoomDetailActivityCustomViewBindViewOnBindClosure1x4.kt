/*
 * Page-change listener for the gift pager that keeps the controls around it matched to the current
 * tab. The last fragment is treated as the bag page. Whenever the current item's title is "宝箱",
 * the count field is locked and the gift-right popup is closed. Every view is read from an
 * AtomicReference holder at event time, so each holder must be filled before the pager starts
 * firing events.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.bansheng.widget.ScrollViewPager
import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityCustomViewBindViewOnBindClosure1x4(
        private val activity: RoomDetailActivity,
        private val ll_dl_gift_detail: AtomicReference<LinearLayout?>,
        private val view_click: AtomicReference<View?>,
        private val svp: AtomicReference<ScrollViewPager?>,
        private val tv_count_gift_to: AtomicReference<TextView?>,
        private val popGiftRight: AtomicReference<PopGiftRight?>,
        private val ll_chest_explain: AtomicReference<LinearLayout?>,
        private val tv_bag: AtomicReference<TextView?>,
        private val ll_gift_detail: AtomicReference<LinearLayout?>,
        private val tv_j: AtomicReference<TextView?>,
        private val tv_recharge: AtomicReference<TextView?>
) : ViewPager.OnPageChangeListener {

    /**
     * Any change of scroll state, including the start of a drag, closes the gift detail panel and
     * its overlay.
     */
    override fun onPageScrollStateChanged(state: Int) {
        ll_dl_gift_detail.get()!!.visibility = View.GONE
        view_click.get()!!.visibility = View.GONE
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Checks svp.currentItem rather than position, because position is the leftmost visible
        // page during a swipe. For example, with mTitle = [x, 宝箱] and currentItem 1, the count is
        // forced to "1" and disabled.
        if (activity.mTitle[svp.get()!!.currentItem] == "宝箱") {
            tv_count_gift_to.get()!!.text = "1"
            tv_count_gift_to.get()!!.isClickable = false
            tv_count_gift_to.get()!!.isEnabled = false
            popGiftRight.get()?.dismiss()
            ll_chest_explain.get()!!.visibility = View.VISIBLE
        } else {
            tv_count_gift_to.get()!!.isClickable = true
            tv_count_gift_to.get()!!.isEnabled = true
            ll_chest_explain.get()!!.visibility = View.GONE
        }
    }

    override fun onPageSelected(position: Int) {
        // With three fragments, only position 2 counts as the bag page, so this relies on the bag
        // being last in mFragments.
        if (position == activity.mFragments.size - 1) {
            tv_bag.get()!!.setTextColor(activity.resources.getColor(R.color.white))

            ll_gift_detail.get()!!.visibility = View.VISIBLE
            tv_j.get()!!.visibility = View.GONE
            tv_recharge.get()!!.visibility = View.GONE
        } else {
            tv_bag.get()!!.setTextColor(activity.resources.getColor(R.color.color_99))
            ll_gift_detail.get()!!.visibility = View.GONE

            tv_j.get()!!.visibility = View.VISIBLE
            tv_recharge.get()!!.visibility = View.VISIBLE
        }
        //宝箱
        if (activity.mTitle[svp.get()!!.currentItem] == "宝箱") {
            tv_count_gift_to.get()!!.text = "1"
            tv_count_gift_to.get()!!.isClickable = false
            tv_count_gift_to.get()!!.isEnabled = false
            popGiftRight.get()?.dismiss()
            ll_chest_explain.get()!!.visibility = View.VISIBLE
        } else {
            tv_count_gift_to.get()!!.isClickable = true
            tv_count_gift_to.get()!!.isEnabled = true
            ll_chest_explain.get()!!.visibility = View.GONE
        }
    }
}
