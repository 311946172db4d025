/*
 * A click handler that toggles the bag gift detail panel and refills it with the bag item checked
 * on the current pager page. It casts the current fragment to BagChildFragment2, so it expects to
 * run only while that page is showing. Otherwise the cast throws.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.ScrollViewPager
import java.util.concurrent.atomic.AtomicReference

internal class RoomDetailActivityCustomViewBindViewOnBindClosure1x13(private val binder: RoomDetailActivityCustomViewBindViewClosure,
                              private val svp: AtomicReference<ScrollViewPager?>,
                              private val ll_dl_gift_detail: AtomicReference<LinearLayout?>,
                              private val view_click: AtomicReference<View?>,
                              private val iv_dl_gift_detail: AtomicReference<ImageView?>,
                              private val tv_dl_gift_name: AtomicReference<TextView?>,
                              private val tv_dl_gift_price: AtomicReference<TextView?>,
                              private val tv_dl_gift_number: AtomicReference<TextView?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This is an unchecked cast: any other fragment type on the current page raises
        // ClassCastException before the panel changes.
        val fragment = binder.activity.mFragments[svp.get()!!.currentItem] as BagChildFragment2
        val bagEntity = fragment.getCheckedBag()
        // The panel and view_click switch together. Visible becomes gone with down_out, and
        // anything else becomes visible with up_in.
        if (ll_dl_gift_detail.get()!!.visibility == View.VISIBLE) {
            ll_dl_gift_detail.get()!!.visibility = View.GONE
            view_click.get()!!.visibility = View.GONE
            ll_dl_gift_detail.get()!!.animation = AnimationUtils.loadAnimation(binder.activity.mContext, R.anim.down_out)
        } else {
            ll_dl_gift_detail.get()!!.visibility = View.VISIBLE
            view_click.get()!!.visibility = View.VISIBLE
            ll_dl_gift_detail.get()!!.animation = AnimationUtils.loadAnimation(binder.activity.mContext, R.anim.up_in)

        }
        // The panel fields are refilled on every click, even when it is hiding. A missing checked
        // item gives an empty image path and empty name and price.
        ImageLoader.loadImage(binder.activity.mContext, iv_dl_gift_detail.get(), bagEntity?.image
                ?: "")
        tv_dl_gift_name.get()!!.text = bagEntity?.name ?: ""
        tv_dl_gift_price.get()!!.text = bagEntity?.value ?: ""
        // The quantity label falls back to "0" when no bag item is checked or its number is null.
        tv_dl_gift_number.get()!!.text = "数量：" + (bagEntity?.number ?: "0")

    }

}
