/*
 * Handles a click on one seat, chosen by the list position captured at construction. The seat
 * entry's state (occupied, closed or free) picks the branch, and the activity's role then picks a
 * dialog, a presenter call or a direct mTRTCVoiceRoom action. Close and mute results are only
 * logged. The listener reads and changes the activity's fastClickCount and is_allowed_enter_seat.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.dialog.DialogClickSeat
import com.selvibex.bansheng.trtc.ui.dialog.DialogClickSeatClosed
import com.selvibex.bansheng.trtc.ui.dialog.DialogClickSeatLeave
import com.selvibex.bansheng.util.EventBusUtils

/**
 * 座位点击监听器
 * 1. 若座位有用户：
 *    a. 是自己 → 弹出DialogClickSeatLeave
 *    b. 是他人 → 获取该用户信息
 *    c. 若座位是8号 → 隐藏boss标识
 * 2. 若座位被关闭：
 *    a. 角色1/2 → 弹出DialogClickSeatClosed
 *    b. 若座位是8号 → 隐藏boss标识
 * 3. 若座位空闲：
 *    a. 角色0 → 快速点击10次后退出房间，否则尝试上麦
 *    b. 角色1/2 → 弹出DialogClickSeat
 */
internal class RoomDetailActivitySetListenerInlinedForEachWithIndexLambda1(
    internal val index: Int,
    internal val activity: RoomDetailActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The entry is read at click time, so the current seat state is used; index must lie
        // within the list or this throws.
        val item = activity.mVoiceRoomSeatEntityList[index]
        
        if (item.isUsed) {
            // ========== 已占用座位处理 ==========
            val userId = item.userId
            val selfId = MyApplication.getInstance().user_2.userinfo.id
            
            // On the user's own seat, the leave dialog opens; on anyone else's seat, the presenter
            // loads that user's info.
            if (userId == selfId) {
                val dialogClickSeatLeave = DialogClickSeatLeave(activity.mContext, RoomDetailActivitySetListenerInlinedForEachWithIndexLambda1x1(activity))
                dialogClickSeatLeave.show()
            } else {
                activity.mPresenter?.getUserInfo(item.userId)
            }
            
            // This checks the entry's own index field, not the list position; the boss views are
            // hidden only when it equals 8.
            if (item.index == 8) {
                activity.findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
                activity.findViewById<TextView>(R.id.tv_boss).visibility = View.INVISIBLE
            }
        } else {
            if (item.isClose) {
                // ========== 被关闭座位处理 ==========
                when (activity.role) {
                    // Only roles 1 and 2 get the closed-seat dialog; for other roles, only the
                    // index 8 check below runs.
                    1, 2 -> {
                        DialogClickSeatClosed(activity.mContext, item) {
                            when (it) {
                                // Option 1 hands the activity and list position to a separate
                                // callback class; option 2 only logs the code and message.
                                1 -> activity.mTRTCVoiceRoom?.closeSeat(index, false, RoomDetailActivitySetListenerInlinedForEachWithIndexLambda1x2x1(activity, index))
                                2 -> activity.mTRTCVoiceRoom?.closeSeat(index, false, object : TRTCVoiceRoomCallback.ActionCallback {
                                    override fun onCallback(code: Int, msg: String) {
                                        LogUtils.eTag(activity.TAG, "closeSeat..." + code + "..." + msg)
                                    }
                                })
                                // Mute uses the entry's index field and the inverse of its isMute,
                                // so repeated choices toggle it.
                                3 -> activity.mTRTCVoiceRoom?.muteSeat(
                                    item.index,
                                    !item.isMute,
                                    object : TRTCVoiceRoomCallback.ActionCallback {
                                        override fun onCallback(code: Int, msg: String?) {
                                            LogUtils.eTag(activity.TAG, "muteSeat..." + code + "..." + msg)
                                        }
                                    })
                            }
                        }.show()
                    }
                }
                if (item.index == 8) {
                    activity.findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
                    activity.findViewById<TextView>(R.id.tv_boss).visibility = View.INVISIBLE
                }
            } else {
                // ========== 空闲座位处理 ==========
                when (activity.role) {
                    // Role 0 gets no dialog: it tries the seat directly, gated by
                    // is_allowed_enter_seat.
                    0 -> {
                        // Once ten refused attempts have been counted, the next free-seat click
                        // exits the room, finishes the activity and posts event 9001 instead of
                        // trying the seat.
                        if (activity.fastClickCount >= 10) {
                            activity.exitRoom()
                            activity.finish()
                            EventBusUtils.post(EventBusUtils.EventMessage<Any>(9001))
                        } else {
                            if (activity.is_allowed_enter_seat) {
                                activity.enterSeat(index)
                                Log.e("orange", "is_allowed_enter_seat " + "允许")
                                // Cleared right after the call, so further clicks are refused and
                                // counted until the flag is set true again.
                                activity.is_allowed_enter_seat = false
                            } else {
                                // Example: with the flag false, ten clicks raise the count from 0
                                // to 10, and the eleventh leaves the room.
                                activity.fastClickCount++
                                Log.e("orange", "is_allowed_enter_seat " + "拒绝")
                            }
                        }
                    }
                    
                    1, 2 -> {
                        // The entry passed to the dialog carries the activity's current room_type.
                        item?.room_type = activity.room_type
                        val dialog = DialogClickSeat(activity.mContext, item) {
                            when (it) {
                                is Int -> {
                                    // Choice 1 takes the seat via enterSeat, 2 closes it with
                                    // true, and 3 toggles its mute; other values do nothing.
                                    when (it) {
                                        1 -> activity.enterSeat(index)
                                        2 -> activity.mTRTCVoiceRoom?.closeSeat(index, true, object : TRTCVoiceRoomCallback.ActionCallback {
                                            override fun onCallback(code: Int, msg: String) {
                                                LogUtils.eTag(activity.TAG, "closeSeat..." + code + "..." + msg)
                                            }
                                        })
                                        3 -> activity.mTRTCVoiceRoom?.muteSeat(
                                            item.index,
                                            !item.isMute,
                                            object : TRTCVoiceRoomCallback.ActionCallback {
                                                override fun onCallback(code: Int, msg: String?) {
                                                    LogUtils.eTag(activity.TAG, "muteSeat..." + code + "..." + msg)
                                                }
                                            })
                                    }
                                }
                            }
                        }
                        dialog.show()
                    }
                }
            }
        }
    }
}
