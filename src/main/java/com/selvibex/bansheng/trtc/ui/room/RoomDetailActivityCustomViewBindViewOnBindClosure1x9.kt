/*
 * Click handler that opens the gift-right popup next to the count field. It stores the popup in
 * the shared holder, which lets the page listener dismiss it later. The field's left icon changes
 * to a down arrow while the popup is open and back to an up arrow when it is dismissed.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.bansheng.util.utilcode.MySizeUtils
import java.util.concurrent.atomic.AtomicReference

internal class RoomDetailActivityCustomViewBindViewOnBindClosure1x9(
        private val activity: RoomDetailActivity,
        private val popGiftRight: AtomicReference<PopGiftRight?>,
        private val beenRight: AtomicReference<ArrayList<GiftRightBean>?>,
        private val tv_count_gift_to: AtomicReference<TextView?>,
        private val beanResultRight: AtomicReference<GiftRightBean?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each click builds a new popup from beenRight and the field's current text. The popup's
        // callback saves the chosen bean and copies the bean's name into the field.
        popGiftRight.set(PopGiftRight(activity.mContext, beenRight.get()!!, tv_count_gift_to.get()!!.text.toString()) {
            beanResultRight.set(it)
            tv_count_gift_to.get()!!.text = beanResultRight.get()?.name
        })
        // The offsets are taken from the anchor and the content view and then used as
        // showAtLocation's x and y.
        val widthAndHeight: IntArray = MySizeUtils.calculatePopWindowPos4(tv_count_gift_to.get(), popGiftRight.get()?.contentView)
        popGiftRight.get()?.showAtLocation(tv_count_gift_to.get(), Gravity.LEFT or Gravity.BOTTOM, widthAndHeight[0], widthAndHeight[1]);
        val drawable = activity.resources.getDrawable(R.mipmap.ic_gift_right_down)
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv_count_gift_to.get()!!.setCompoundDrawables(drawable, null, null, null)
        popGiftRight.get()?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val drawable = activity.resources.getDrawable(R.mipmap.ic_gift_right_up)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tv_count_gift_to.get()!!.setCompoundDrawables(drawable, null, null, null)
            }
        })
    }
}
