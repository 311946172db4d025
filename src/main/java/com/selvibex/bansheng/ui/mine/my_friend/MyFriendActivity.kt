/*
 * Shows two MyFriendChildFragment pages in the svp pager, one created with type 1 and one with
 * type 2, and switches between them when the tv_focus and tv_fans headers are tapped. initAll
 * reads the starting page from the intent before initFragment builds the pager. Every page change,
 * whether from a tap or from the initial index, goes through onPageSelected, which restyles the
 * two headers.
 */
package com.selvibex.bansheng.ui.mine.my_friend

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_my_friend.*

/**
 * 我的好友
 */
class MyFriendActivity : BaseActivity2() {

    private lateinit var adapter : CustomFragmentPagerAdapter
    private lateinit var mTitle : Array<String>
    private lateinit var mFragments : Array<Fragment>
    // Starting page taken from the "index" extra, 0 when it is absent. ViewPager clamps any
    // out-of-range value to page 0 or 1.
    var index = 0

    override fun initAll() {
        tv_title.text = "好友"
        // Read before initFragment so that its final currentItem assignment opens the requested
        // page.
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun getLayoutRes(): Int = R.layout.activity_my_friend

    override fun processLogic() {

    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_focus.setOnClickListener { svp.currentItem = 0 }
        tv_fans.setOnClickListener { svp.currentItem = 1 }
    }

    fun initFragment(){
        mTitle = arrayOf("关注", "粉丝")

        val mFragment1 = MyFriendChildFragment.newInstance(Bundle().apply { putInt("type", 1) })
        val mFragment2 = MyFriendChildFragment.newInstance(Bundle().apply { putInt("type", 2) })
        mFragments = arrayOf<Fragment>(mFragment1, mFragment2)
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // With only two pages, this keeps both fragments in memory, so switching tabs does not
        // recreate either list.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The headers are styled only here. Whatever style is shown before the first page
            // change comes from the layout.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tv_focus.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tv_focus.setTextColor(resources.getColor(R.color.white))
                        // A resource id of 0 removes the background from the unselected header.
                        tv_fans.setBackgroundResource(0)
                        tv_fans.setTextColor(resources.getColor(R.color.color_text))
                    }
                    1 -> {
                        tv_fans.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tv_fans.setTextColor(resources.getColor(R.color.white))
                        tv_focus.setBackgroundResource(0)
                        tv_focus.setTextColor(resources.getColor(R.color.color_text))
                    }
                }
            }

        })
        // Set after the listener is added, so that moving to page 1 runs onPageSelected and
        // highlights the matching header.
        svp.currentItem = index
    }
}
