/*
 * Callback for the notice popup that ignores the submitted text.
 */
package com.selvibex.bansheng.trtc.ui.room

object RoomDetailActivityInitGonggaoPopDialogGongGaoClosure : (String) -> Unit {
    //公告内容不做处理
    override fun invoke(it: String) {
    }

}
