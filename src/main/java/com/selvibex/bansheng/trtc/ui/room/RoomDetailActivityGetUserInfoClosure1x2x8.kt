package com.selvibex.bansheng.trtc.ui.room

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

/**
 * Asks for confirmation before blacklisting; confirming only closes the dialog.
 */
internal object RoomDetailActivityGetUserInfoClosure1x2x8: Function1<Int?, Unit> {
    override fun invoke(position: Int?) {
        MessageDialog.show("确定拉黑用户吗？", " ", "确定", "取消")
            .setOkButton(OnDialogButtonClickListener<MessageDialog> { _, _ -> false })
    }
}
