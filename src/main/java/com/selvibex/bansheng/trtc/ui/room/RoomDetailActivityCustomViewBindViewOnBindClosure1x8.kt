/*
 * Click handler that starts RechargeActivity from the room activity with no extras, using Anko's
 * startActivity.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.RechargeActivity
import org.jetbrains.anko.startActivity

internal class RoomDetailActivityCustomViewBindViewOnBindClosure1x8(
        private val activity: RoomDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity<RechargeActivity>()
    }
}
