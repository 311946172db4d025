/*
 * Shows two ranking pages, the charm ranking and the party ranking, behind two tabs. initAll pairs
 * tab i with page i and passes type 1 in the first page's arguments. It also adds a page listener
 * that restyles the tabs through selectTab, so tab taps only need to change the pager's page.
 */
package com.selvibex.bansheng.ui.home.globalrank

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.ui.home.globalrank.left.GlobalRankFragment
import com.selvibex.bansheng.ui.home.globalrank.right.GlobalRankRightFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_global_rank.*

/** The rankings: the anchors' charm ranking (left) and the hot parties (right), two switchable pages. */
class GlobalRankActivity : BaseActivity2() {
    private lateinit var tabs: Array<TextView>

    override fun getLayoutRes(): Int = R.layout.activity_global_rank

    override fun initAll() {
        tabs = arrayOf(tv_rank_charm, tv_rank_party)
        svp.adapter = CustomFragmentPagerAdapter(
            arrayOf<Fragment>(
                GlobalRankFragment.newInstance(Bundle().apply { putInt("type", 1) }),
                GlobalRankRightFragment.newInstance(null)
            ),
            supportFragmentManager
        )
        // With two pages, a limit of 2 keeps both fragments alive while switching.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // The first page becomes current without firing onPageSelected, so the initial highlight
        // is set here.
        selectTab(0)
    }

    override fun setListener() {
        iv_back.setOnClickListener { onBackPressed() }
        // Reads tabs, which initAll assigns; running this first would throw for the uninitialized
        // lateinit.
        tabs.forEachIndexed { i, tv -> tv.setOnClickListener { svp.currentItem = i } }
    }

    override fun processLogic() {
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { i, tv ->
            tv.setBackgroundResource(if (i == position) R.drawable.bg_r20_ffffff else 0)
            tv.setTextColor(resources.getColor(if (i == position) R.color.colorPrimary else R.color.color_66))
        }
    }
}
