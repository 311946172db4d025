/*
 * Delayed step that re-enters the room using the closure's intent, which must be non-null.
 */
package com.selvibex.bansheng.trtc.ui.room

//切换房间
class NewIntentRunnable(private val callback: RoomDetailActivityOnNewIntentClosure) : Runnable {
    override fun run() {
        with(callback.activity) {
            enterRoom(callback.intent!!)
        }
    }

}
