/*
 * Click handler for DialogGift's recipient label. Each click builds a new PopGiftRight from the
 * dialog's recipient list and the label's current text, shows it beside the label, and turns the
 * label's arrow down until the popup is dismissed. Choosing an entry stores it in beanResultRight,
 * which the send button requires, and puts its name on the label.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.bansheng.util.utilcode.MySizeUtils

internal class DialogGiftSetListenerClosure3(private val dialog: DialogGift)
    : View.OnClickListener {

    override fun onClick(view: View) {

        // Each click replaces any earlier instance, so the list always starts from the current
        // beenRight and label text.
        dialog.popGiftRight = PopGiftRight(
                dialog.mContext,
                dialog.beenRight,
                dialog.view!!.findViewById<TextView>(R.id.tv_count_gift_to).text.toString()) {
            dialog.beanResultRight = it
            dialog.view!!.findViewById<TextView>(R.id.tv_count_gift_to).text =
                    dialog.beanResultRight?.name
        }
        // pos holds the x and y offsets used with TOP|LEFT gravity to place the popup relative to
        // the label.
        val pos = MySizeUtils.calculatePopWindowPos3(
                dialog.view!!.findViewById<TextView>(R.id.tv_count_gift_to),
                dialog.popGiftRight?.contentView)
        dialog.popGiftRight?.showAtLocation(
                dialog.view!!.findViewById<TextView>(R.id.tv_count_gift_to),
                Gravity.TOP or Gravity.LEFT, pos[0], pos[1])

        val dr = dialog.resources.getDrawable(R.mipmap.ic_gift_right_down)
        /// 这一步必须要做,否则不会显示.
        dr.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
        dialog.view!!.findViewById<TextView>(R.id.tv_count_gift_to).setCompoundDrawables(dr, null, null, null)

        // When the popup closes by any means, the up arrow is restored.
        dialog.popGiftRight?.setOnDismissListener {
            val dr = dialog.resources.getDrawable(R.mipmap.ic_gift_right_up)
            dr.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
            dialog.view!!.findViewById<TextView>(R.id.tv_count_gift_to).setCompoundDrawables(dr, null, null, null)
        }

    }
}
