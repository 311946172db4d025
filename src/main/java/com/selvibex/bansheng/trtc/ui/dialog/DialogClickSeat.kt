/*
 * A centered popup for a tapped voice-room seat. Each option passes an action number to
 * mActionListener and then closes the dialog: 1 enter seat, 2 lock seat, 3 toggle mute. The mute
 * label follows the seat's isMute. The mute row is hidden when room_type is 2. The width is 80% of
 * the display, set each time the dialog is shown.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.app.Service
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity

class DialogClickSeat(
    var mContext: Context,
    var seatEntity: VoiceRoomSeatEntity?,
    var mActionListener: (Int) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog) {


    override fun getLayoutRes(): Int {
        return R.layout.dialog_click_seat
    }

    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Service.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val layoutParams = window?.attributes
        // For example, a display 1080 px wide gives a dialog 864 px wide. The height follows the
        // content.
        layoutParams?.width = (display.width * 0.8).toInt()
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)

    }

    override fun processLogic() {
    }

    override fun initLogic() {

        // A null seat is treated as unmuted, so the label offers to mute.
        if (seatEntity != null && seatEntity!!.isMute) {
            findViewById<TextView>(R.id.tv_mute).text = "开启语音"
        } else {
            findViewById<TextView>(R.id.tv_mute).text = "禁止语音"
        }

        // With room_type 2 the mute row is gone, so action 3 cannot be sent from this dialog.
        if (seatEntity?.room_type == 2) {
            findViewById<LinearLayout>(R.id.ll_mute).visibility = View.GONE
        }

    }

    override fun setListener() {
        // Cancel only dismisses and sends no action to the listener.
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener { dismiss() }
        findViewById<LinearLayout>(R.id.ll_enter_seat).setOnClickListener {
            mActionListener.invoke(1)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_lock_seat).setOnClickListener {
            mActionListener.invoke(2)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_mute).setOnClickListener {
            mActionListener.invoke(3)
            dismiss()
        }

    }
}
