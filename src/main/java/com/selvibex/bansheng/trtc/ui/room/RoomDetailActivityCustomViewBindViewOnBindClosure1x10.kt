/*
 * Item-click listener for the gift seat list. Tapping a row flips that seat's checked flag and
 * redraws the list. It then restyles tvAll according to whether every seat is now checked.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftSeatAdapter
import java.util.concurrent.atomic.AtomicReference

        class RoomDetailActivityCustomViewBindViewOnBindClosure1x10(private val outer: RoomDetailActivityCustomViewBindViewClosure, val giftSeatAdapter: AtomicReference<GiftSeatAdapter?>, val tvAll: AtomicReference<TextView?>) : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // A null item leaves every flag unchanged, but the list is still redrawn.
                val item = giftSeatAdapter.get()?.getItem(i)
                if (item != null) item.checked = !item.checked
                giftSeatAdapter.get()?.notifyDataSetChanged()
                val unchecked = giftSeatAdapter.get()?.data?.filter { !it.checked }?.toList()
                // A missing or empty list counts as all checked. For example, three checked seats
                // give an empty unchecked list and the bg_r99_f1832a background, while one
                // unchecked seat gives bg_r99_44ffffff. The text colour is white in both branches.
                if (unchecked.isNullOrEmpty()) {
                    tvAll.get()!!.setBackgroundResource(R.drawable.bg_r99_f1832a)
                    tvAll.get()!!.setTextColor(outer.activity.resources.getColor(R.color.white))
                } else {
                    tvAll.get()!!.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                    tvAll.get()!!.setTextColor(outer.activity.resources.getColor(R.color.white))
                }
            }

        }
