/*
 * Routes a choice index from the in-room user card to an action on the user in userBean: opening a
 * profile or private chat, a prefilled comment, the gift dialog, a reload of the owner's info, or
 * the management dialog. Indices outside 0 to 5 do nothing. The closure hands itself to
 * RoomDetailActivityGetUserInfoClosure1x1 and RoomDetailUserInfoMenuAction, which read activity,
 * userBean and the shared seat reference through it.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Intent
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.ui.dialog.DialogComment
import com.selvibex.bansheng.trtc.ui.dialog.DialogManager
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.message.ChatActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.startActivityForResult

internal class RoomDetailActivityGetUserInfoClosure(val activity: RoomDetailActivity, val userBean: UserBean.UserinfoBean?, val voiceRoomSeatEntity: AtomicReference<VoiceRoomSeatEntity?>) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        when (integer) {
            0 -> {
                activity.startActivityForResult<MyInfoActivity>(0, "user_id" to userBean?.id)
            }
            1 -> {
                DialogComment(activity.mContext, "@" + userBean?.nickname + "  ", "", RoomDetailActivityGetUserInfoClosure1x1(this)).show()
            }
            2 -> {
                val info = ChatInfo()
                info.type = 1
                info.id = userBean?.id
                info.chatName = userBean?.nickname
                val intent = Intent(activity.mContext, ChatActivity::class.java)
                intent.putExtra("chat_info", info)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivityForResult(intent, 0)
            }
            3 -> {
                activity.dialogGiftNew(1, activity.mVoiceRoomSeatEntityList, this.userBean)
            }
            4 -> {
                // Acts only when the card shows the room owner; any other user is ignored.
                if (userBean?.id == activity.ownerId) {
                    activity.mPresenter?.getUserInfo0(activity.ownerId)
                }
            }
            5 -> {
                // The room type is copied onto the seat before the dialog reads it; with an empty
                // reference the safe call skips this and DialogManager gets null.
                voiceRoomSeatEntity.get()?.room_type = activity.room_type
                // The manager flag is true only when the room info's managers list holds this
                // user's id; a null room info or list gives false through == true.
                DialogManager(activity.mContext, voiceRoomSeatEntity.get(), activity.role, activity.txRoomInfo?.managers?.contains(userBean?.id
                        ?: "") == true, RoomDetailUserInfoMenuAction(this)).show()
            }
        }
    }

}
