/*
 * Shows the task centre as a bottom-anchored dialog. onStart styles the window, and initAll places
 * a TaskCenterFragment in fl_container through the child fragment manager.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_task

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity

import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment2
import com.selvibex.bansheng.ui.mine.task_center.TaskCenterFragment

class DialogTask : BaseDialogFragment2() {

    companion object {
        fun newInstance(args: Bundle?): DialogTask {
            val fragment = DialogTask()
            fragment.arguments = args
            return fragment
        }
    }
    override fun getLayoutRes(): Int {
        return R.layout.dialog_task
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // The window is full screen width and 60% of screen height. Multiplying before dividing
        // keeps the integer result, e.g. 2000*6/10 = 1200, where 6/10 on its own would be 0.
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()*6/10
        )
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        childFragmentManager.beginTransaction()
            .add(R.id.fl_container,TaskCenterFragment.newInstance(null)).commit()
    }

    override fun setListener() {}

    override fun processLogic() {}
}
