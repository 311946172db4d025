/*
 * Singleton function object for listeners that need (Int?) -> Unit and take no action.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs

/**
 * 空回调，忽略传入的值
 */
internal object DialogGoldenEggsSetListenerClosure9x1 : (Int?) -> Unit {
    override fun invoke(p1: Int?) {

    }
}
