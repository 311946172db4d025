/*
 * Net.Callback that, on success, reloads the mic queue through outer.dialog.getList(). A failure
 * changes nothing.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic

import android.content.Context
import com.selvibex.bansheng.net.Net

/**
 * 排麦的结果：刷新排麦列表
 */
internal class DialogPaiMicSetListenerClosure5x2(val outer: DialogPaiMicSetListenerClosure5, context: Context, isShowDialog: Boolean) :
    Net.Callback(context, isShowDialog) {
    override fun onSuccess(t: Any?) {
        outer.dialog.getList()
    }

    override fun onError(apiException: Throwable?) {
    }
}
