/*
 * Shows three fixed pages of followed content (rooms that are live, rooms that are not, and
 * collected parties), opening on the page given by the "index" extra. initFragment builds the tab
 * views and the pages in the same order, so tab i and page i share position i. Tapping a tab only
 * moves the pager, and the page listener then restyles the tabs through selectTab.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive.FocusNoliveFragment
import com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living.FocusLivingFragment
import com.selvibex.bansheng.ui.home.focus.focus_more.party_collection.PartyCollectionFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_focus_more.*

/**
 * 关注：正在直播 / 未开播 / 收藏派对 的完整列表，从 intent "index" 指定的页打开
 */
class FocusMoreActivity : BaseActivity2() {
    private lateinit var mFragments: Array<Fragment>
    private lateinit var tabs: Array<TextView>
    var index = 0

    override fun getLayoutRes(): Int {
        return R.layout.activity_focus_more
    }

    override fun initAll() {
        tv_title.text = "我的关注"
        // A missing extra opens page 0. The value is expected in 0..2 so that selectTab finds a
        // tab with the same position.
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        // tabs is a lateinit array assigned in initFragment, so this must run after initAll or
        // Kotlin throws UninitializedPropertyAccessException.
        tabs.forEachIndexed { i, tv ->
            tv.setOnClickListener { svp.currentItem = i }
        }
    }

    override fun processLogic() {

    }

    fun initFragment() {
        tabs = arrayOf(tv0, tv1, tv2)
        mFragments = arrayOf(
            FocusLivingFragment.newInstance(null),
            FocusNoliveFragment.newInstance(null),
            PartyCollectionFragment.newInstance(null)
        )
        svp.adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs does
        // not recreate them.
        svp.offscreenPageLimit = 3
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        svp.currentItem = index
        // Called directly because setting currentItem to the page already shown, 0 by default,
        // does not fire onPageSelected.
        selectTab(index)
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { i, tv ->
            if (i == position) {
                tv.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                tv.setTextColor(resources.getColor(R.color.white))
            } else {
                tv.setBackgroundResource(0)
                tv.setTextColor(resources.getColor(R.color.color_text))
            }
        }
    }
}
