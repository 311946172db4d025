/*
 * Builds a two-tab order screen. Each tab is a child fragment created with a bundle of type and
 * status, and a pager adapter hosts both pages under a tab strip.
 */
package com.selvibex.bansheng.ui.mine.my_order

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.ui.mine.my_order.my_order_grap.MyOrderGrapChildFragment
import com.selvibex.bansheng.ui.mine.my_order.my_order_post.MyOrderPostChildFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_order.*

/**
 * 我的订单: orders I placed (type 1) and orders I take (type 2)
 */
class MyOrderActivity : BaseActivity2() {

    override fun getLayoutRes(): Int = R.layout.activity_my_order

    override fun initAll() {
        tv_title.text = "我的订单"
        val mTitle = arrayOf("我的下单", "我的接单")
        // The order must match mTitle, since the strip pairs titles with pages by position.
        val mFragments = arrayOf<Fragment>(
            MyOrderPostChildFragment.newInstance(bundleOf("type" to 1, "status" to 1)),
            MyOrderGrapChildFragment.newInstance(bundleOf("type" to 2, "status" to 1))
        )
        svp.adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs.
        svp.offscreenPageLimit = 2
        stl.setViewPager(svp, mTitle)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {

    }
}
