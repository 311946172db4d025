/*
 * Callback of type (Int?) -> Unit that ignores its argument and does nothing.
 */
package com.selvibex.bansheng.trtc.ui.room

object RoomDetailActivitySetListenerClosure2x1 : (Int?) -> Unit {
    override fun invoke(p1: Int?) {

    }
}
