/*
 * On click, opens the party info dialog for activity.partyInfoBean and acts only when it reports
 * the tv_collect view id; null and other ids are ignored. Both branches send the same
 * cellectionParty request, with the room id and room type, through the presenter, which may be
 * absent.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_info.DialogPartyInfo
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

class RoomDetailActivitySetListenerClosure4(val activity: RoomDetailActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        DialogPartyInfo(activity.mContext,activity.partyInfoBean) { data: Int? ->
            data?.let {
                when(it){
                    R.id.tv_collect -> {
                        val partyInfoBean = activity.partyInfoBean
                        // Only is_sellection == 1 asks for confirmation first; a null bean or any
                        // other value sends the request at once.
                        if (partyInfoBean?.is_sellection == 1) {
                            MessageDialog.show("确定要取消收藏吗？", " ", "确定", "取消")
                                .setOkButton(object : OnDialogButtonClickListener<MessageDialog> {
                                    override fun onClick(baseDialog: MessageDialog, v: View): Boolean {
                                        // Runs only when OK is tapped; the cancel button sends
                                        // nothing.
                                        activity.mPresenter?.cellectionParty(activity.roomId,activity.room_type)
                                        return false
                                    }
                                })//点击确认按钮，按钮默认为“确定”

                        } else {
                            activity.mPresenter?.cellectionParty(activity.roomId,activity.room_type)
                        }
                    }
                }
            }
        }.show()
    }
}
