/*
 * Posts the task-list and reward-claim requests and turns each response into a call on the view.
 * List responses are serialized and re-parsed by fastjson into TaskBean objects. Failures from
 * both requests go to the same view onError.
 */
package com.selvibex.bansheng.ui.mine.task_center

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

/**
 * @Description    任务中心子页面Presenter
 */
class TaskCeterChildPresent : TaskCenterChildContract.Present() {

    override fun getTaskList(type_id: Int, page: Int) {
        // Pages are requested 20 tasks at a time.
        Net.post(mContext, UrlUtils().getTaskList, mapOf(
            "type_id" to type_id,
            "page" to page,
            "pageNum" to 20
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null response yields a null list, which the fragment treats as an empty page.
                var list = t?.let { JSON.parseArray(JSON.toJSONString(it), TaskBean::class.java) }
                mView?.getTaskList(list)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun getReward(task_id: String) {
        Net.post(mContext, UrlUtils().getReward, mapOf(
            "task_id" to task_id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.getReward()
            }

            // Shares onError with list loading, so a failed claim also closes the refresh
            // indicators and may step the page back.
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // After base handling, the server's message is shown to the user.
                ToastUtils.showShort(msg)
            }
        })
    }
}
