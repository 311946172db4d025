/*
 * A plain container screen: initAll adds a TaskCenterFragment, built with a null argument, into
 * ll_container, and the back arrow closes the screen.
 */
package com.selvibex.bansheng.ui.mine.task_center

import android.widget.ImageView
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2

class TaskCenterActivity : BaseActivity2() {

    override fun getLayoutRes(): Int = R.layout.activity_task_center

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "任务中心"
        supportFragmentManager.beginTransaction()
            .add(R.id.ll_container, TaskCenterFragment.newInstance(null)).commit()
    }

    override fun processLogic() {

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
    }

}
