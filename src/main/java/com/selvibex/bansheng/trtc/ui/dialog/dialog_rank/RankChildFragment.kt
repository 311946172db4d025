/*
 * Child fragment that pages three RankChildFragment2 pages under day, week and month tabs. It does
 * not load data itself; setData hands each page its list by position.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_rank_child.*

/**
 * 房间榜单的一页（type 1 贡献榜 2 魅力榜）：日榜 周榜 月榜
 */
class RankChildFragment : BaseFragment2() {
    companion object {
        fun newInstance(args: Bundle?): RankChildFragment {
            val fragment = RankChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var type = 1

    private val mTitle = arrayOf("日榜", "周榜", "月榜")
    private var mFragments: Array<Fragment>? = null

    override fun getLayoutRes(): Int = R.layout.fragment_rank_child

    override fun initAll() {
        // When arguments exist but lack the key, getInt returns 0 instead of 1.
        type = arguments?.getInt("type") ?: 1
        // Every page gets this fragment's type, not a period, so the pages are told apart only by
        // their position in setData.
        mFragments = Array<Fragment>(mTitle.size) { RankChildFragment2.newInstance(bundleOf("type" to type)) }
        svp.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        svp.offscreenPageLimit = 3
        stl.setViewPager(svp, mTitle)
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    fun setData(
        day: MutableList<RankBean.RankListkBean?>,
        week: MutableList<RankBean.RankListkBean?>,
        month: MutableList<RankBean.RankListkBean?>
    ) {
        val lists = arrayOf(day, week, month)
        // The day, week and month lists go to pages 0, 1 and 2, with null rows dropped. Before
        // initAll, mFragments is null and the call does nothing. The cast holds because mFragments
        // only ever contains RankChildFragment2 pages.
        mFragments?.forEachIndexed { i, fragment -> (fragment as RankChildFragment2).setData(lists[i].filterNotNull().toMutableList()) }
    }
}
