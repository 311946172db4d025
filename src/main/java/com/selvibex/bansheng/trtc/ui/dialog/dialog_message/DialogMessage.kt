/*
 * Shows a bottom-anchored dialog with the dialog_message layout, sized to the full screen width
 * and nine tenths of its height, that closes when its close icon is tapped.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_message

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment2

class DialogMessage : BaseDialogFragment2() {
    companion object{
        /**
         * Stores args as the fragment's arguments, so Android can restore them when it recreates
         * the fragment.
         */
        fun newInstance(args: Bundle?): DialogMessage {
            val fragment = DialogMessage()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // Integer math rounds down, so a 2000-pixel-tall screen gives a 1800-pixel-tall dialog.
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()  * 9 / 10
        )
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_message
    }

    override fun setListener() {
        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            dismiss()
        }
    }

    override fun initAll() {
    }

    override fun processLogic() {
    }

}
