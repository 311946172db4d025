/*
 * Back-press dialog button that sends the user to the home screen with the app left running,
 * returning false so the dialog is not kept open.
 */
package com.selvibex.bansheng.ui.main

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

/**
 * 返回键弹窗按钮：回到桌面
 */
object MainActivityOnBackPressedClosure2 : OnDialogButtonClickListener<MessageDialog> {
    override fun onClick(dialog: MessageDialog?, v: View?): Boolean {
        ActivityUtils.startHomeActivity()
        return false
    }
}
