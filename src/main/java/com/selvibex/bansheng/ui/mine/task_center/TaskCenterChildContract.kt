/*
 * Task-list contract: Present loads a page of tasks for a type_id or claims one task's reward, and
 * replies come back through getTaskList and getReward.
 */
package com.selvibex.bansheng.ui.mine.task_center

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class TaskCenterChildContract {
    interface View : BaseView {
        fun getTaskList(mutableList: MutableList<TaskBean>?)
        fun getReward()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getTaskList(type_id: Int, page: Int)
        abstract fun getReward(task_id: String)
    }
}
