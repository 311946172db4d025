/*
 * Back-press dialog button for not reminding again: it stores is_show_dialog as false in the
 * "running" preferences, the same flag the network-loss dialog checks, then goes home.
 */
package com.selvibex.bansheng.ui.main

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

/**
 * 返回键弹窗按钮：不再提醒并回到桌面
 */
object MainActivityOnBackPressedClosure3 : OnDialogButtonClickListener<MessageDialog> {
    override fun onClick(dialog: MessageDialog?, v: View?): Boolean {
        SPUtils.getInstance("running").put("is_show_dialog", false)
        ActivityUtils.startHomeActivity()
        return false
    }
}
