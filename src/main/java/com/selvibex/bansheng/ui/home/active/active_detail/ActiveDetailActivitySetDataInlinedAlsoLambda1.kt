/*
 * Handles a tap on an image in the dynamic's image grid by opening the full-screen picture
 * preview. It wraps every path from the held image adapter in a LocalMedia and passes the list as
 * a Serializable extra, together with the tapped position.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.CustomPicturePreviewActivity
import com.selvibex.bansheng.ui.home.active.ActiveChildImageAdapter
import com.luck.picture.lib.entity.LocalMedia
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

internal class ActiveDetailActivitySetDataInlinedAlsoLambda1(private val adapterRef: AtomicReference<ActiveChildImageAdapter?>,
                                                             private val activity: ActiveDetailActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        ArrayList<LocalMedia>().run {
            // If the reference holds no adapter or its data is null, the list stays empty and the
            // preview still opens, with only the position extra set.
            adapterRef.get()?.data?.forEach {
                this.add(LocalMedia().apply { path = it })
            }

            activity.mContext.startActivity(Intent(activity.mContext, CustomPicturePreviewActivity::class.java).apply {
                putExtra("previewSelectList", this@run as Serializable)// 多媒体实体
                putExtra("position", position)
            })
            (activity.mContext as Activity).overridePendingTransition(R.anim.a5,0)
        }
    }
}
