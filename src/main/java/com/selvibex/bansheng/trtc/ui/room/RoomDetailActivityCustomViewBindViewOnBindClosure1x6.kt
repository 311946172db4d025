/*
 * Network callback that shows the chest explanation image once the request succeeds.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import android.widget.ImageView
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.util.ImageLoader
import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityCustomViewBindViewOnBindClosure1x6(
        private val activity: RoomDetailActivity,
        private val iv_chest_explain: AtomicReference<ImageView?>,
        context: Context,
        showProgress: Boolean
) : Net.Callback(context, showProgress) {

    override fun onError(apiException: Throwable?) {}

    override fun onSuccess(t: Any?) {
        // The result is converted with toString, and a null result is passed on as null. The
        // ImageView is read from its holder only when the response arrives.
        ImageLoader.loadImageNoDefault(activity.mContext, iv_chest_explain.get(), t?.toString())
    }
}
