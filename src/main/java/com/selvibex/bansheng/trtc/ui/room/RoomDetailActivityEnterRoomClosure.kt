/*
 * Handles the result of entering a voice room for RoomDetailActivity. On success it switches the
 * layout for the room type, starts the room, party, join and queue requests, and posts the user's
 * own entry message. On failure it shows the server message and closes the screen. It reads all
 * its state from the activity's fields, so roomId, room_type, ownerId and mPresenter must be set
 * before the enter call completes.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.tencent.trtc.TRTCCloud

/**
 * 进入房间回调
 */
internal class RoomDetailActivityEnterRoomClosure(internal val activity: RoomDetailActivity): TRTCVoiceRoomCallback.ActionCallback {
    override fun onCallback(code: Int, msg: String?) {
        if (code == 0) {
            LogUtils.eTag(activity.TAG, "enterRoom...${code}...${msg}")
            Log.e("orange", "enterRoom(intent: Intent)   roomId   ${activity.roomId}...${code}...${msg}")
            // Asks the shared TRTC instance to report speaker volumes every 300 ms; this is set
            // only after entry succeeds.
            TRTCCloud.sharedInstance(activity.mContext).enableAudioVolumeEvaluation(300)

            // Only types 1 and 2 change the layout; any other value keeps the views as inflated.
            when(activity.room_type)
            {
                1 -> {
                    activity.findViewById<LinearLayout>(R.id.ll_left).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_left2).visibility = View.VISIBLE
                    activity.findViewById<Group>(R.id.group).visibility = View.VISIBLE

                    activity.findViewById<ImageView>(R.id.riv_boss).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_boss).visibility = View.VISIBLE
                }
                2 -> {
                    activity.findViewById<LinearLayout>(R.id.ll_left).visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.ll_left2).visibility = View.GONE
                    activity.findViewById<Group>(R.id.group).visibility = View.VISIBLE
                    activity.findViewById<ImageView>(R.id.riv_boss).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_boss).visibility = View.VISIBLE

                    // Type 2 also loads the owner's profile, and when the current user is the
                    // owner they take seat 0 at once.
                    activity.mPresenter?.getUserInfo0(activity.ownerId)
                    if(activity.ownerId == activity.mSelfUserId) {
                        activity.enterSeat(0)
                    }
                }
            }

            // Refreshes the room details and starts the party-info, join and queue requests with
            // the activity's current roomId and room_type; the join sends the party_pass stored on
            // the activity.
            activity.getRoomInfo()
            activity.mPresenter?.getPartyInfo(activity.roomId, activity.room_type)
            activity.mPresenter?.joinParty(activity.roomId, activity.room_type, activity.party_pass)
            activity.mPresenter?.lineUpList(activity.roomId, activity.room_type)
            activity.timerPop?.start()

            //展示消息
            val entity = MsgEntity()
            entity.user_id = MyApplication.getInstance().user_2.userinfo.id
            entity.avatar = MyApplication.getInstance().user_2.userinfo.avatar
            entity.nickname = MyApplication.getInstance().user_2.userinfo.nickname
            entity.role = activity.role
            entity.content = ""
            entity.drive_special = MyApplication.getInstance().user_2.userinfo.usercar
            entity.gender = MyApplication.getInstance().user_2.userinfo.gender
            entity.level = MyApplication.getInstance().user_2.userinfo.level
            entity.userlight = MyApplication.getInstance().user_2.userinfo.userlight
            entity.userpop = MyApplication.getInstance().user_2.userinfo.userpop
            entity.userandroidpop = MyApplication.getInstance().user_2.userinfo.userandroidpop
            entity.type = BaseEntity.TYPE_ROOM_ENTER_ROOM
            activity.showImMsg(entity)
            // Both follow-up tasks get this callback and the same entity, and both are queued to
            // run 300 ms later on the thread that created the Handler.
            Handler().postDelayed(RoomDetailActivityEnterRoomClosure1x1(this, entity), 300)
            Handler().postDelayed(RoomDetailActivityEnterRoomClosure1x2(this, entity),300)
        } else {
            // On any nonzero code the server message is shown and the room screen is closed.
            ToastUtils.showShort(msg)
            activity.finish()
        }
    }
}
