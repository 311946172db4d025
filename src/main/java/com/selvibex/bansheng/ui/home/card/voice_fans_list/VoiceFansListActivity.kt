/*
 * Hosts two VoiceFansListChildFragment pages in a pager, the first built with type 1 and the
 * second with type 2, and switches between them through the two header tabs. initAll reads the
 * starting page from the launching intent and then builds the pages. A page-change listener
 * restyles the tabs whenever the selected page changes.
 */
package com.selvibex.bansheng.ui.home.card.voice_fans_list

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_voice_fans_list.*

class VoiceFansListActivity : BaseActivity2() {
    private lateinit var mFragments: Array<Fragment>
    override fun getLayoutRes(): Int {
        return R.layout.activity_voice_fans_list
    }

    override fun initAll() {
        tv_title.text = "喜欢记录"

        // A missing extra gives 0, the first page, and the value reaches the pager only at the end
        // of initFragment.
        index = intent.getIntExtra("index", 0)

        initFragment()
    }

    var index = 0
    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        tv_focus.setOnClickListener {
            svp.currentItem = 0
        }

        tv_fans.setOnClickListener {
            svp.currentItem = 1
        }

    }

    override fun processLogic() {

    }

    private lateinit var mTitle: Array<String>

    private lateinit var adapter: CustomFragmentPagerAdapter

    fun initFragment() {
        mTitle = arrayOf("喜欢我的", "我喜欢的")
        mFragments = arrayOf(
            VoiceFansListChildFragment.newInstance(
                bundleOf(Pair("type", 1))
            ),
            VoiceFansListChildFragment.newInstance(
                bundleOf(Pair("type", 2))
            )
        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        // With just two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // drop the other list.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)

        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // The selected tab gets bg_r99_8f68dd_6b7ddb and white text, and the other tab has its
            // background cleared and uses color_text.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tv_focus.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        tv_focus.setTextColor(resources.getColor(R.color.white))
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

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

        })

        // This is set after the listener is registered, so starting on index 1 fires
        // onPageSelected and highlights tv_fans. Starting on 0 is no page change, so the tabs keep
        // whatever styling they already have.
        svp.currentItem = index
    }
}
