/*
 * Handles a tap on a video tile by opening the simple player with that tile's URL, then applying
 * the a5 enter animation.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.home.active.ActiveBean
import com.selvibex.bansheng.ui.home.active.SimplePlayer

internal class ActiveDetailActivitySetDataInlinedAlsoLambda2(private val item: ActiveBean?,
                                                             private val activity: ActiveDetailActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        activity.mContext.startActivity(
            Intent(
                activity.mContext,
                SimplePlayer::class.java
            ).apply {
                // The tapped position indexes straight into item.image, so the adapter's rows must
                // line up one-to-one with that list. A null item or list throws here.
                putExtra("video_url", item!!.image!![position].toString())
            })
        (activity.mContext as Activity).overridePendingTransition(
            R.anim.a5, 0
        )
    }
}
