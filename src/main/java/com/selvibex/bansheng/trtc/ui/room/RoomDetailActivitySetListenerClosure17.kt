/*
 * Shows a bottom sheet built from the message layout, whose close icon dismisses it. On dismiss
 * the custom view is detached. Then every fragment of the activity whose tag does not name Glide's
 * request-manager package is removed, before the base dismiss handling runs.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.FragmentUtils
import com.selvibex.bansheng.R
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView

class RoomDetailActivitySetListenerClosure17(val activity: RoomDetailActivity):View.OnClickListener{
    override fun onClick(p0: View?) {
        BottomDialog.build()
            .setCustomView(object: OnBindView<BottomDialog>(R.layout.dialog_message){
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    v?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                        dialog?.dismiss()
                    }
                }
            })
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<BottomDialog>() {
                override fun onDismiss(dialog: BottomDialog?) {
                    dialog?.removeCustomView()
                    val supportFragmentManager =
                        activity.supportFragmentManager
                    val fragments =
                        supportFragmentManager!!.fragments
                    // remove the dialog's fragments but keep Glide's lifecycle fragments
                    for (fragment in fragments) {
                        // A fragment with no tag turns into the string "null" here, which never
                        // matches, so untagged fragments are removed too.
                        if (!fragment.tag.toString()
                                .contains("com.bumptech.glide.manager")
                        ) {
                            FragmentUtils.remove(fragment)
                        }
                    }
                    // The base dismiss handling runs only after the fragment cleanup has finished.
                    super.onDismiss(dialog)
                }
            })
            .show()
    }
}
