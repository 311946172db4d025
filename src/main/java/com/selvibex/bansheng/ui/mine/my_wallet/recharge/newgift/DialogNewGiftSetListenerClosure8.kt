/*
 * Shared click listener that only shows a short toast saying the gift is already claimed.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift

import android.view.View
import com.blankj.utilcode.util.ToastUtils

internal object DialogNewGiftSetListenerClosure8 : View.OnClickListener {
    override fun onClick(view: View?) {
        ToastUtils.showShort("已领取")
    }
}
