/*
 * Home tab that shows two child fragments in a pager and lets two text tabs switch between them.
 * It also has buttons that open the global search and ranking screens. initAll fills the lateinit
 * tabs array and the adapter, and setListener then wires clicks onto those tabs, so setListener
 * only works if it runs after initAll. All tab styling goes through selectTab, which the
 * page-change listener calls, so a tab click and a page change style the tabs the same way.
 */
package com.selvibex.bansheng.ui.home

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.home.focus.FocusFragment
import com.selvibex.bansheng.ui.home.globalrank.GlobalRankActivity
import com.selvibex.bansheng.ui.home.globalsearch.GlobalSearchActivity
import com.selvibex.bansheng.ui.home.recommend.RecommendFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_home.*
import org.jetbrains.anko.support.v4.startActivity

/** The home tab: the Recommend and Focus pages, with the search and ranking entries. */
class HomeFragment : BaseFragment<HomeContract.Present>(), HomeContract.View {
    private lateinit var tabs: Array<TextView>

    override fun getLayoutRes(): Int = R.layout.fragment_home

    /**
     * Each call builds a new presenter and attaches this fragment as its view.
     */
    override fun getMPresenter(): HomeContract.Present = HomePresent().apply { attachView(this@HomeFragment) }

    override fun getContext(): Context = mContext

    override fun initAll() {
        // Array index equals pager position: tv0 is page 0 (Recommend) and tv1 is page 1 (Focus).
        // Both the click listener and selectTab rely on this.
        tabs = arrayOf(tv0, tv1)
        svp.adapter = CustomFragmentPagerAdapter(
            arrayOf<Fragment>(RecommendFragment.newInstance(null), FocusFragment.newInstance(null)),
            childFragmentManager
        )
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        // Any page change, including one made by a tab click setting currentItem, comes back here.
        // This is what keeps the highlight in step with the page.
        svp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // The listener is added after the adapter and does not fire for the page already shown, so
        // the first tab is styled by hand.
        selectTab(0)
    }

    override fun setListener() {
        // A click only moves the pager; the highlight follows through onPageSelected.
        tabs.forEachIndexed { i, tv -> tv.setOnClickListener { svp.currentItem = i } }
        tv_home_search.setOnClickListener { startActivity<GlobalSearchActivity>() }
        tv_home_rank.setOnClickListener { startActivity<GlobalRankActivity>() }
    }

    override fun processLogic() {
    }

    /**
     * Restyles every tab on each call. The tab at position gets the main background and white
     * text, and the others get the light background and color_66 text. For example, position 1
     * leaves tv0 light and highlights tv1.
     */
    private fun selectTab(position: Int) {
        tabs.forEachIndexed { i, tv ->
            tv.setBackgroundResource(if (i == position) R.drawable.bg_r99_main else R.drawable.bg_r99_ee_f9)
            tv.setTextColor(resources.getColor(if (i == position) R.color.white else R.color.color_66))
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    companion object {
        /**
         * Attaches the given Bundle, which may be null, as the new fragment's arguments.
         */
        fun newInstance(args: Bundle?): HomeFragment = HomeFragment().apply { arguments = args }
    }
}
