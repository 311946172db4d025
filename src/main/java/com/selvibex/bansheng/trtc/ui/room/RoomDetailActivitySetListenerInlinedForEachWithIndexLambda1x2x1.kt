/*
 * Callback for closing a seat that, on code 0 only, waits 500 ms and then calls enterSeat with the
 * captured index.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback

class RoomDetailActivitySetListenerInlinedForEachWithIndexLambda1x2x1(private val activity: RoomDetailActivity, private val index:Int):TRTCVoiceRoomCallback.ActionCallback{
    override fun onCallback(code: Int, msg: String) {
        LogUtils.eTag(activity.TAG, "closeSeat...$code...$msg")
        if (code == 0) {
            // The delay is posted through the ll_left view, so if that view is not found,
            // enterSeat is never called.
            activity.findViewById<LinearLayout>(R.id.ll_left)?.postDelayed({
                activity.enterSeat(index)
            }, 500)
        }
    }
}
