/*
 * Toggles the current user's place in the mic queue. On a tap it searches the dialog's adapter
 * list for the user's id, then posts a leave or a join request, each with its own callback.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic

import android.view.View
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

internal class DialogPaiMicSetListenerClosure5(val dialog: DialogPaiMic) : View.OnClickListener {

    override
    fun onClick(view: View) {
        // A null adapter or list gives null, which counts as not queued, so the tap joins.
        val data = dialog.adapter?.data?.filter { it.user_id == MyApplication.getInstance().user_2.userinfo.id}
        // Already in the queue: leave it; otherwise join it
        if (!data.isNullOrEmpty()) {
            Net.post(dialog.mContext, UrlUtils().cancelLineUp, mapOf("party_id" to dialog.party_id, "user_id" to MyApplication.getInstance().user_2.userinfo.id, "is_empty" to 0), DialogPaiMicSetListenerClosure5x1(this, dialog.mContext, true))
        } else {
            Net.post(dialog.mContext, UrlUtils().addLineUp, mapOf("party_id" to dialog.party_id), DialogPaiMicSetListenerClosure5x2(this, dialog.mContext, true))
        }
    }
}
