/*
 * On click, builds a DialogPaiMic for the activity's party and role, stores it in
 * activity.dialogPaiMic, then shows it.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic

class RoomDetailActivitySetListenerClosure19(internal val activity: RoomDetailActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        activity.dialogPaiMic = DialogPaiMic(activity.mContext, activity.party_id, -1, activity.role, RoomDetailActivitySetListenerClosure19x1(this))
        activity.dialogPaiMic?.show()
    }
}
