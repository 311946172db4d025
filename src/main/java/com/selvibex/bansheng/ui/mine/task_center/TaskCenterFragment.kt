/*
 * Hosts two task lists as child fragments in a pager under a tab strip, each page built with its
 * own type in a bundle.
 */
package com.selvibex.bansheng.ui.mine.task_center

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_task_center.*

/**
 * 任务中心: task lists by type (type_id 1 = 每日任务, 2 = 成长任务); shown in TaskCenterActivity and the room's DialogTask
 */
class TaskCenterFragment : BaseFragment2() {
    companion object {
        fun newInstance(args: Bundle?): TaskCenterFragment {
            val fragment = TaskCenterFragment()
            // Kept as the fragment's arguments so they survive recreation.
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_task_center

    override fun initAll() {
        val mTitle = arrayOf("每日任务", "成长任务")
        // The page index it maps to type it + 1, so page 0 gets 1 and page 1 gets 2; mTitle must
        // follow the same order.
        val mFragments = Array<Fragment>(mTitle.size) { TaskCenterChildFragment.newInstance(bundleOf("type" to it + 1)) }
        // childFragmentManager is used because the pages live inside this fragment.
        svp.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        svp.offscreenPageLimit = 2
        stl.setViewPager(svp, mTitle)
    }

    override fun setListener() {

    }

    override fun processLogic() {

    }
}
