/*
 * Shows four tabs, each a Mybag3Fragment given a "type" argument, with the tab strip labelled from
 * the same title array.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag3

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_bag3.*

/**
 * 我的背包: the bought attire by kind (座驾/头饰/尾灯/气泡 = type 1..4)
 */
class MyBag3Activity : BaseActivity2() {

    override fun getLayoutRes(): Int = R.layout.activity_my_bag3

    override fun initAll() {
        tv_title.text = "我的背包"
        val mTitle = arrayOf("座驾", "头饰", "尾灯", "气泡")
        // The type is the index plus one, so tab 0 asks for 1 and tab 3 asks for 4; reordering
        // mTitle changes that mapping.
        val mFragments = Array<Fragment>(mTitle.size) { Mybag3Fragment.newInstance(bundleOf("type" to it + 1)) }
        svp.adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.offscreenPageLimit = 4
        stl.setViewPager(svp, mTitle)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {

    }
}
