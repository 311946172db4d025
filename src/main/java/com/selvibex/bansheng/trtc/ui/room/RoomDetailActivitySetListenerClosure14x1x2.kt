/*
 * Single stateless instance that accepts any Int, including null, and ignores it.
 */
package com.selvibex.bansheng.trtc.ui.room

/**
 * 无操作整数回调
 */
internal object RoomDetailActivitySetListenerClosure14x1x2 : (Int?) -> Unit {
    override fun invoke(integer: Int?) {}
}
