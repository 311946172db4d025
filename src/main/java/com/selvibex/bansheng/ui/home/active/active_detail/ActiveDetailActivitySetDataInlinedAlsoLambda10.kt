/*
 * Handles a tap on the like button by posting the dynamic's id to the add-likes endpoint. On
 * success it marks the item liked, raises its count by one and shows the filled like icon.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.home.active.ActiveBean

internal class ActiveDetailActivitySetDataInlinedAlsoLambda10(private val item: ActiveBean?,
                                                              private val activity: ActiveDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Net.post(
            activity.mContext, UrlUtils().addLikes,
            mapOf("dynamic_id" to item?.id),
            object : Net.Callback(activity.mContext, true) {
                override fun onSuccess(t: Any?) {
                    // The flag is set before the count update, so it stays set even if the count
                    // below fails to parse.
                    item?.is_likes = 1

                    try {
                        // A null count is treated as 0, giving "1", and "5" becomes "6". A
                        // non-numeric count throws, so both the count and its label are left
                        // unchanged, but the icon below is still switched.
                        item?.likes =
                                ((if (item != null && item.likes != null) item!!.likes!!.toInt() else 0) + 1).toString()
                        activity.findViewById<TextView>(R.id.tv_likes).text =
                                item?.likes
                    } catch (e: Exception) {
                    }

                    activity.findViewById<ImageView>(R.id.iv_likes)
                        ?.setImageResource(R.mipmap.ic_dynamic_likes_s)
                }

                // Errors are ignored, so the item and views keep their unliked state.
                override fun onError(apiException: Throwable?) {
                }
            })
    }
}
