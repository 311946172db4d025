/*
 * Works like the kick confirmation, but sends action code 3 to partyManageSet. The picked position
 * is passed along, or 0 when it is null.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

/**
 * Asks for confirmation before blacklisting the user for the time picked.
 */
internal class RoomDetailActivityGetUserInfoClosure1x2x8(private val outer: RoomDetailUserInfoMenuAction): Function1<Int?, Unit> {
    override fun invoke(position: Int?) {
        MessageDialog.show("确定拉黑用户吗？", " ", "确定", "取消")
            .setOkButton(OnDialogButtonClickListener<MessageDialog> { _, _ ->
                outer.outer.activity.mPresenter?.partyManageSet(outer.outer.activity.party_id, outer.outer.userBean!!, 3, position ?: 0, outer.outer.activity.room_type)
                false
            })
    }
}
