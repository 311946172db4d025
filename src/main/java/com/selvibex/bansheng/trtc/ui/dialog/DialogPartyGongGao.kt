/*
 * Bottom-sheet dialog for editing a party notice: it pre-fills a title and body from the given
 * PartyInfoBean, requires both to be non-empty on submit, then closes and hands the two strings to
 * mActionListener.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.trtc.ui.room.PartyInfoBean
import kotlinx.android.synthetic.main.dialog_party_gonggao.*

class DialogPartyGongGao(
        var mContext: Context,
        var partyInfoBean: PartyInfoBean?,
        var mActionListener: (title: String, contents: String) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_party_gonggao
    }

    override fun initLogic() {
        // With a null bean nothing is pre-filled, and the fields keep whatever the layout gives
        // them.
        if (partyInfoBean != null) {
            tv_title.setText(partyInfoBean!!.party_notice)
            tv_content.setText(partyInfoBean!!.party_notice_detail)
        }
    }

    override fun processLogic() {

    }

    override fun setListener() {

        iv_close.setOnClickListener {
            dismiss()
        }
        btn_submit.setOnClickListener {
            // Only empty text is rejected, so a title of just spaces passes; a failed check shows
            // a toast and leaves the dialog open.
            if (tv_title.text == null || tv_title.text.length == 0) {
                ToastUtils.showShort("请输入公告标题")
                return@setOnClickListener
            }
            if (tv_content.text == null || tv_content.text.length == 0) {
                ToastUtils.showShort("请输入公告内容")
                return@setOnClickListener
            }
            // The dialog is dismissed before the callback runs, so the callback cannot expect to
            // read it while open.
            dismiss()
            mActionListener.invoke(tv_title.text.toString(),tv_content.text.toString())
        }

    }

    // Sizing runs after super.show(): full screen width, content height, pinned to the bottom with
    // the slide animation style.
    override fun show() {
        super.show()
        val windowManager = this.getWindow()
        val p: WindowManager.LayoutParams? = windowManager?.attributes
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setAttributes(p)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }
}
