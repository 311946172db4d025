/*
 * Shows upload progress in the closure's dialog2 as a whole percentage, skipping a zero target so
 * there is no division by zero.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_bg

class DialogBgOnActivityResultOnProgressInlinedRunOnUiThreadClosure1x1(
    private val closure: DialogBgOnActivityResultClosure,
    private val target: Long,
    private val complete: Long
) : Runnable {
    override fun run() {
        if (target != 0L) {
            closure.bg.dialog2?.setText("${complete * 100 / target}%")
        }
    }

}
