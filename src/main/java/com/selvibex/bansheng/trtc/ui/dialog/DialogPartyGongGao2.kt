/*
 * Attached popup that only displays an existing party notice: onCreate turns off the shadow and
 * horizontal centering, sets a scroll-alpha animation from the top right, and fills the title and
 * body views from the constructor strings.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.selvibex.bansheng.R
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation

@SuppressLint("ViewConstructor")
class DialogPartyGongGao2(var mContext: Context,var party_notice: String,var party_notice_detail: String, var mActionListener: (type_id: String) -> Unit) : AttachPopupView(mContext) {
    var type_id: String = ""

    override fun onCreate() {
        super.onCreate()
        //设置弹窗的显示左右位置
        popupInfo.hasShadowBg=false
        popupInfo.isCenterHorizontal=false
        popupInfo.popupAnimation= PopupAnimation.ScrollAlphaFromRightTop
        // Views are looked up after super.onCreate(), once the layout from getImplLayoutId has
        // been inflated.
        val tv_title = findViewById<TextView>(R.id.tv_title)
        val tv_content = findViewById<TextView>(R.id.tv_content)

        tv_title.setText(party_notice)
        tv_content.setText(party_notice_detail)

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_party_gonggao2
    }

}
