/*
 * Shows four GlobalRankChildFragment pages in a ScrollViewPager, each created with a "type"
 * argument from 1 to 4 in page order. Four text tabs jump straight to a page when clicked, and the
 * pager's page-change listener restyles the tabs so only the selected one is highlighted.
 * initFragment reads the synthetic views svp and tv_rank_left1..4, so it must run while the
 * inflated layout exists; the same holds for setListener.
 */
package com.selvibex.bansheng.ui.home.globalrank.left

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import com.selvibex.bansheng.widget.ScrollViewPager

import kotlinx.android.synthetic.main.fragment_global_rank_left.*

class GlobalRankFragment : BaseFragment2() {

    private var mTitle: Array<String>? = null
    private lateinit var mFragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter
    var type: Int = 1
    var index: Int = 0

    companion object {
        /**
         * The Bundle is attached unchanged; passing null leaves arguments null.
         */
        fun newInstance(args: Bundle?): GlobalRankFragment {
            val fragment = GlobalRankFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_global_rank_left
    }

    override fun initAll() {
        // The fallback 1 applies only when arguments is null; a bundle without a "type" key makes
        // getInt return 0.
        type = arguments?.getInt("type") ?: 1
        initFragment()
    }

    override fun setListener() {
        // Each tab's page index matches the order of mFragments, so tab 1 selects page 0, which
        // holds the child with type 1.
        tv_rank_left1.setOnClickListener {
            svp.currentItem = 0
        }
        tv_rank_left2.setOnClickListener {
            svp.currentItem = 1
        }
        tv_rank_left3.setOnClickListener {
            svp.currentItem = 2
        }
        tv_rank_left4.setOnClickListener {
            svp.currentItem = 3
        }
    }

    override fun processLogic() {

    }

    fun initFragment() {
        // Each child's type is its page position plus one; for example, the third page (position
        // 2) gets type 3.
        val fragment1 = GlobalRankChildFragment.newInstance(Bundle().apply {
            putInt("type", 1)
        })
        val fragment2 = GlobalRankChildFragment.newInstance(Bundle().apply {
            putInt("type", 2)
        })
        val fragment3 = GlobalRankChildFragment.newInstance(Bundle().apply {
            putInt("type", 3)
        })
        val fragment4 = GlobalRankChildFragment.newInstance(Bundle().apply {
            putInt("type", 4)
        })
        mFragments = arrayOf<Fragment>(fragment1, fragment2, fragment3, fragment4)
        // childFragmentManager is used because the pages are nested inside this fragment rather
        // than the activity.
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        svp.adapter = adapter
        // With four pages, a limit of 3 on each side keeps every page within range of any current
        // page, so all four children are created and retained rather than destroyed when a tab
        // changes.
        svp.offscreenPageLimit = 3
        svp.setScroll(false)
        // Highlight the tab matching the selected page
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Scroll callbacks are left empty; only selection changes affect the tabs.
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // This fires only when the selected page changes, not for the initial page 0 and not
            // when the current tab is clicked again, so the tabs keep their starting style until
            // the first switch. A position outside 0 to 3 matches no branch and leaves the styles
            // unchanged.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // The selected tab gets the rounded background and primary text color,
                        // while the other three are reset to no background and white text; each
                        // branch repeats this pattern for a different tab.
                        tv_rank_left1.setBackgroundResource(R.drawable.bg_r20_ffffff)
                        tv_rank_left1.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        // A resource id of 0 removes the view's background.
                        tv_rank_left2.setBackgroundResource(0)
                        tv_rank_left2.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left3.setBackgroundResource(0)
                        tv_rank_left3.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left4.setBackgroundResource(0)
                        tv_rank_left4.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                    1 -> {
                        tv_rank_left2.setBackgroundResource(R.drawable.bg_r20_ffffff)
                        tv_rank_left2.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        tv_rank_left1.setBackgroundResource(0)
                        tv_rank_left1.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left3.setBackgroundResource(0)
                        tv_rank_left3.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left4.setBackgroundResource(0)
                        tv_rank_left4.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                    2 -> {
                        tv_rank_left3.setBackgroundResource(R.drawable.bg_r20_ffffff)
                        tv_rank_left3.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        tv_rank_left1.setBackgroundResource(0)
                        tv_rank_left1.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left2.setBackgroundResource(0)
                        tv_rank_left2.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left4.setBackgroundResource(0)
                        tv_rank_left4.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                    3 -> {
                        tv_rank_left4.setBackgroundResource(R.drawable.bg_r20_ffffff)
                        tv_rank_left4.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                        tv_rank_left1.setBackgroundResource(0)
                        tv_rank_left1.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left2.setBackgroundResource(0)
                        tv_rank_left2.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        tv_rank_left3.setBackgroundResource(0)
                        tv_rank_left3.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    }
                }
            }
        })
    }

}
