/*
 * Shows a bottom-anchored action menu for a room member, optionally tied to a seat. initLogic()
 * decides which rows are visible and what they say, based on voiceRoomSeatEntity, role and
 * isManager. setListener() maps each row to a fixed integer code, passes it to mActionListener and
 * then dismisses. The caller reads the code to choose the action, so the codes are the contract
 * between this dialog and its owner.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity

/**
 * 主播直播间界面弹窗-普通观众管理
 */
class DialogManager(
    var mContext: Context,
    var voiceRoomSeatEntity: VoiceRoomSeatEntity?,
    var role: Int,
    var isManager: Boolean,
    var mActionListener: (Int) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_manager
    }

    override fun initLogic() {
        // With no seat entity, ll0 and its divider v0 appear only when role is 1. ll11 is shown,
        // while ll1 and ll2 are hidden, along with their dividers.
        if (voiceRoomSeatEntity == null) {
            if (role == 1) {
                findViewById<TextView>(R.id.ll0).visibility = View.VISIBLE
                findViewById<View>(R.id.v0).visibility = View.VISIBLE
                // isManager picks the ll0 label here, and the same flag picks code 10 or 0 in
                // setListener(), so the label and the code stay in step.
                if (isManager) {
                    findViewById<TextView>(R.id.ll0).text = "解除房管"
                } else {
                    findViewById<TextView>(R.id.ll0).text = "设为房管"
                }
            } else {
                findViewById<TextView>(R.id.ll0).visibility = View.GONE
                findViewById<View>(R.id.v0).visibility = View.GONE
            }
            findViewById<TextView>(R.id.ll1).visibility = View.GONE
            findViewById<View>(R.id.v1).visibility = View.GONE
            findViewById<TextView>(R.id.ll11).visibility = View.VISIBLE
            findViewById<View>(R.id.v11).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ll2).visibility = View.GONE
            findViewById<View>(R.id.v2).visibility = View.GONE

        } else {
            // With a seat entity, ll0 follows the same role rule. ll11 is hidden, and ll2 gets a
            // label based on mute state. The visibility of ll1 and ll2 is not set here, so it
            // stays as the layout defines.
            if (role == 1) {
                findViewById<TextView>(R.id.ll0).visibility = View.VISIBLE
                findViewById<View>(R.id.v0).visibility = View.VISIBLE
                if (isManager) {
                    findViewById<TextView>(R.id.ll0).text = "解除房管"
                } else {
                    findViewById<TextView>(R.id.ll0).text = "设为房管"
                }
            } else {
                findViewById<TextView>(R.id.ll0).visibility = View.GONE
                findViewById<View>(R.id.v0).visibility = View.GONE
            }
            findViewById<TextView>(R.id.ll11).visibility = View.GONE
            findViewById<View>(R.id.v11).visibility = View.GONE
            // The comparison with == true treats a null isMute as not muted.
            if (voiceRoomSeatEntity?.isMute==true)
                findViewById<TextView>(R.id.ll2).text = "解除禁止语音"
            else findViewById<TextView>(R.id.ll2).text = "禁止语音"
        }
    }

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay
        val p = window?.attributes
        // The width matches the parent and the height wraps, so together with bottom gravity the
        // menu spans the screen width at the bottom.
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = p
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.ll0).setOnClickListener {
            // ll0 sends 10 when isManager is true and 0 otherwise. For example, a current manager
            // tapping the row yields 10.
            if (isManager)
                mActionListener?.invoke(10)
            else mActionListener?.invoke(0)
            dismiss()
        }
        findViewById<TextView>(R.id.ll11).setOnClickListener {
            mActionListener?.invoke(11)
            dismiss()
        }
        findViewById<TextView>(R.id.ll1).setOnClickListener {
            mActionListener?.invoke(1)
            dismiss()
        }
        findViewById<TextView>(R.id.ll2).setOnClickListener {
            mActionListener?.invoke(2)
            dismiss()
        }
        // The visibility of ll82 and ll3 through ll6 is never changed in initLogic(), so they
        // appear as the layout declares. Their codes, 82 and 3 to 6, are sent whatever the role or
        // seat state.
        findViewById<TextView>(R.id.ll82).setOnClickListener {
            mActionListener?.invoke(82)
            dismiss()
        }
        findViewById<TextView>(R.id.ll3).setOnClickListener {
            mActionListener?.invoke(3)
            dismiss()
        }
        findViewById<TextView>(R.id.ll4).setOnClickListener {
            mActionListener?.invoke(4)
            dismiss()
        }
        findViewById<TextView>(R.id.ll5).setOnClickListener {
            mActionListener?.invoke(5)
            dismiss()
        }
        findViewById<TextView>(R.id.ll6).setOnClickListener {
            mActionListener?.invoke(6)
            dismiss()
        }
    }

    override fun processLogic() {
    }
}
