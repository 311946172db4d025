/*
 * Click handler for tvAll that sets every gift seat at once. If no seat is unchecked, it clears
 * them all; otherwise it checks them all. It then redraws the list and restyles tvAll to match the
 * new state.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftSeatAdapter
import java.util.concurrent.atomic.AtomicReference

        class RoomDetailActivityCustomViewBindViewOnBindClosure1x11(private val outer: RoomDetailActivityCustomViewBindViewClosure, val giftSeatAdapter: AtomicReference<GiftSeatAdapter?>, val tvAll: AtomicReference<TextView?>) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val unchecked = giftSeatAdapter.get()?.data?.filter { !it.checked }?.toList()

                // Null or empty data also takes this branch, so a list with no seats gets the
                // bg_r99_44ffffff style.
                if (unchecked.isNullOrEmpty()) {
                    giftSeatAdapter.get()?.data?.forEach {
                        it.checked = false
                    }
                    giftSeatAdapter.get()?.notifyDataSetChanged()
                    tvAll.get()!!.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                    tvAll.get()!!.setTextColor(outer.activity.resources.getColor(R.color.white))
                } else {
                    // One unchecked seat is enough to select all, so two of three checked becomes
                    // three of three.
                    giftSeatAdapter.get()?.data?.forEach {
                        it.checked = true
                    }
                    giftSeatAdapter.get()?.notifyDataSetChanged()
                    tvAll.get()!!.setBackgroundResource(R.drawable.bg_r99_f1832a)
                    tvAll.get()!!.setTextColor(outer.activity.resources.getColor(R.color.white))
                }

            }

        }
