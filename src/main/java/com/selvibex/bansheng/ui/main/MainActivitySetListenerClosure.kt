/*
 * Click handler for the room control on the main screen: while the app reports playing, it brings
 * the user back to the voice room, reopening the room if its activity is gone; otherwise it clicks
 * the close icon.
 */
package com.selvibex.bansheng.ui.main

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import org.jetbrains.anko.startActivity

/**
 * 点击重新进入语聊房间
 *
 */
class MainActivitySetListenerClosure(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 正在播放时回到房间，否则关闭
        if (MyApplication.getInstance().isPlaying) {
            // 房间页仍在栈中，直接回到房间
            if (ActivityUtils.isActivityExistsInStack(RoomDetailActivity::class.java)) {
                // The room activity is still in the stack, so starting it brings it back;
                // activity_from records MainActivity as the source.
                activity.startActivity<RoomDetailActivity>()
                SPUtils.getInstance().put("activity_from", "MainActivity")
            } else {
                // 语聊房间不存在，重新进入
                try {
                    // playId is tried first, then playIdByDestory, then an empty string.
                    val partyId = MyApplication.getInstance()?.playId
                        ?: MyApplication.getInstance()?.playIdByDestory
                        ?: ""
                    Log.e("orange", "RoomDetailActivity不存在 --- id: ${partyId}")
                    // Entry runs 200 ms later on this thread's looper, so the try only guards
                    // reading the id and posting; a failure inside the delayed block is not caught
                    // here.
                    Handler().postDelayed({
                        RoomDetailActivity().enterRoomDetail(activity.mContext, partyId, MyApplication.getInstance().playTypeByDestory, "MainActivity")
                        Log.e("orange", "RoomDetailActivity不存在 --- 启动: ${partyId}--${MyApplication.getInstance().playTypeByDestory}")
                    }, 200)
                } catch (e: Exception) {
                    activity.findViewById<ImageView>(R.id.iv_close).performClick()
                }
            }
            // The room transition animation is applied after both the bring-back and the re-enter
            // branch.
            activity.overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
        } else {
            activity.findViewById<ImageView>(R.id.iv_close).performClick()
        }
    }
}
