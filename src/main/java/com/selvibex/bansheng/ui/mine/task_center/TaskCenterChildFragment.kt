/*
 * Shows a paged list of tasks for one task type and lets the user act on each task from its
 * button. Pull-to-refresh sets page p to 1 and load-more raises it, then the presenter posts the
 * request and calls back either getTaskList, which replaces or appends rows, or onError. A row's
 * button claims the reward for a finished task, opens an in-app link, shows any other link as a
 * toast, or reminds the user and closes the screen. A successful claim reloads the list from page
 * 1.
 */
package com.selvibex.bansheng.ui.mine.task_center

import androidx.fragment.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_task_center_child.*

/**
 * @Description    任务中心子Fragment
 */
class TaskCenterChildFragment : BaseFragment<TaskCenterChildContract.Present>(), TaskCenterChildContract.View {
    companion object {
        /**
         * The "type" Int in args picks the task category; null args leave type at 0.
         */
        fun newInstance(args: Bundle?): TaskCenterChildFragment {
            val fragment = TaskCenterChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Task category, sent as type_id on every list request.
    var type = 0
    // Current 1-based page; it is raised before a load-more request and lowered again if that page
    // comes back empty or fails.
    var p = 1

    // Bound in initAll with an empty list; page 1 replaces its data and later pages append to it.
    var adapter: TaskCenterChildAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_task_center_child
    }

    override fun getMPresenter(): TaskCenterChildContract.Present {
        val present = TaskCeterChildPresent()
        present?.attachView(this)
        return present
    }

    override fun initAll() {
        // A missing "type" key also yields 0, because Bundle.getInt defaults to 0.
        type = arguments?.getInt("type") ?: 0
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = TaskCenterChildAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the result is known; getTaskList or onError step it
                // back if nothing arrives.
                p++
                getMPresenter()?.getTaskList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 makes getTaskList replace the rows instead of appending.
                p=1
                getMPresenter()?.getTaskList(type, p)
            }

        })

        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The item is looked up through the fragment's adapter field, since the listener's
                // own adapter parameter is untyped.
                var bean = this@TaskCenterChildFragment.adapter?.getItem(position)
                when(view?.id) {
                    R.id.btn -> {
                        // A finished task whose reward is unclaimed is claimed; on success
                        // getReward() refreshes the list so the button reflects the new state.
                        if (bean?.is_finish == 1 && bean?.is_reward == 0) {
                            getMPresenter()?.getReward(bean.id)
                        } else {
                            if (!bean?.jump_url.isNullOrEmpty()) {
                                // in-app deep links are opened directly, anything else is only shown
                                if (bean?.jump_url?.contains("bansheng://") == true) {
                                    // The link is handed to the system as an ACTION_VIEW intent,
                                    // and returning skips the toast below.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean?.jump_url))
                                    startActivity(intent)
                                    return
                                }
                                ToastUtils.showLong(bean?.jump_url.toString())
                            } else {
                                ToastUtils.showShort("任务正在进行，别忘了去完成～")
                                // in the room's task dialog, close the dialog rather than back out of the room
                                (parentFragment?.parentFragment as? DialogFragment)?.dismiss() ?: activity?.onBackPressed()
                            }
                        }
                    }
                }
            }

        })
    }

    override fun processLogic() {
        // autoRefresh fires onRefresh, so the first load always requests page 1.
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    // Example: p=1 with an empty list clears the rows and shows layout_empty; p=3 with an empty
    // list sets p back to 2, so the next load-more asks for page 3 again.
    override fun getTaskList(mutableList: MutableList<TaskBean>?) {
        // Both indicators are closed because this callback cannot tell whether a refresh or a
        // load-more started the request.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList.isNullOrEmpty()) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 is never lowered, so p stays at least 1; a failed page 2 leaves p at 1.
        if (p > 1) p--
    }

    // Empty results are already handled in getTaskList, so nothing happens here.
    override fun onEmpty() {

    }

    // A claimed reward changes the task's state, so the whole list is reloaded from page 1.
    override fun getReward() {
        srl?.autoRefresh()
    }
}
