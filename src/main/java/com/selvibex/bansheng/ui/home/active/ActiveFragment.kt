/*
 * Hosts two ActiveChildFragment pages, of types 1 and 2, in the svp pager, with HomePresent as
 * presenter. Tapping tv0 or tv1 selects page 0 or 1. The pager's page-change listener then swaps
 * background and text color between the two tabs, so the selected one gets bg_r99_main with white
 * text. initAll builds the pages, while processLogic, onEmpty and onError do nothing here.
 */
package com.selvibex.bansheng.ui.home.active

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.home.HomeContract
import com.selvibex.bansheng.ui.home.HomePresent
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_active.*

class ActiveFragment : BaseFragment<HomeContract.Present>(), HomeContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_active
    }

    override fun getMPresenter(): HomeContract.Present {
        val present = HomePresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }


    override fun setListener() {
        tv0.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the page changes here; the tab styling follows from onPageSelected.
                svp.currentItem = 0
            }
        })
        tv1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                svp.currentItem = 1
            }
        })
    }

    override fun initAll() {
        initFragment()
    }

    override fun getContext(): Context {
        return mContext
    }

    private lateinit var mTitle: Array<String>
    private lateinit var mFragments: Array<Fragment>
    private var adapter: CustomFragmentPagerAdapter? = null

    override fun processLogic() {

    }

    companion object {
        fun newInstance(args: Bundle?): ActiveFragment {
            val fragment = ActiveFragment()
            fragment.arguments = args
            return fragment
        }
    }


    fun initFragment() {

        mTitle = arrayOf("推荐", "关注")

        // Each page gets its own Bundle because newInstance sets the Bundle it receives as that
        // fragment's arguments. If one Bundle were shared, both pages would end up with type 2.
        var bundle = Bundle()
        bundle.putInt("type", 1)
        val ActiveChildFragment_1 = ActiveChildFragment.newInstance(bundle)

        bundle = Bundle()
        bundle.putInt("type", 2)
        val ActiveChildFragment_2 = ActiveChildFragment.newInstance(bundle)

        mFragments = arrayOf<Fragment>(ActiveChildFragment_1, ActiveChildFragment_2)

        // childFragmentManager ties the pages to this fragment's lifecycle rather than to the
        // activity's.
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)

        svp.adapter = adapter
        // With two pages, a limit of 2 keeps both children alive, so each keeps its list and page
        // counter when the user switches tabs.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)

        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Position 0 highlights tv0 and dims tv1 with bg_r99_ee_f9 and color_66. Position
                // 1 does the reverse.
                when (position) {
                    0 -> {
                        tv0.setBackgroundResource(R.drawable.bg_r99_main)
                        tv0.setTextColor(resources.getColor(R.color.white))

                        tv1.setBackgroundResource(R.drawable.bg_r99_ee_f9)
                        tv1.setTextColor(resources.getColor(R.color.color_66))
                    }
                    1 -> {
                        tv0.setBackgroundResource(R.drawable.bg_r99_ee_f9)
                        tv0.setTextColor(resources.getColor(R.color.color_66))

                        tv1.setBackgroundResource(R.drawable.bg_r99_main)
                        tv1.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }

        })
    }
}
