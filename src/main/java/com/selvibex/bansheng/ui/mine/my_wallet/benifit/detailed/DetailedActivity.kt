/*
 * Hosts a two-page earnings-detail screen: a ScrollViewPager holding DetailedFragment and
 * DetailedRightFragment, switched by the tv_focus and tv_fans buttons. initAll sets the title,
 * reads the starting page from the "index" intent extra and then builds the pager, so index has to
 * be read before initFragment runs. Button clicks only set currentItem. The page-change listener
 * restyles both buttons, so the highlight follows whichever page is shown.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.left.DetailedFragment
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right.DetailedRightFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import com.selvibex.bansheng.widget.ScrollViewPager

class DetailedActivity : BaseActivity2() {


    private var mFragments: Array<Fragment>? = null
    private var mTitle: Array<String>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    /**
     * Starting page from the launching intent, 0 when the extra is absent; 0 is the left page and
     * 1 the right page.
     */
    var index = 0
    override fun processLogic() {

    }

    override fun initAll() {
        val textView = findViewById<TextView>(R.id.tv_title)
        textView.text = "收益明细"
        index = intent.getIntExtra("index", 0)
        initFragment()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_focus).setOnClickListener {
            // Only changes the page; button styling follows from onPageSelected.
            findViewById<ScrollViewPager>(R.id.svp).currentItem = 0
        }
        findViewById<TextView>(R.id.tv_fans).setOnClickListener {
            findViewById<ScrollViewPager>(R.id.svp).currentItem = 1
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_benifit_detailed

    fun initFragment() {
        //初始化选项卡标题
        mTitle = arrayOf("收益记录", "提现记录")
        //初始化并加入fragment集合
        val leftFrag = DetailedFragment.newInstance(null)
        val rightFrag = DetailedRightFragment.newInstance(null)
        mFragments = arrayOf(leftFrag, rightFrag)
        // The adapter works through the activity's supportFragmentManager in array order, so
        // position 0 is DetailedFragment and position 1 is DetailedRightFragment.
        adapter = CustomFragmentPagerAdapter(mFragments!!, supportFragmentManager)
        //绑定adapter
        findViewById<ScrollViewPager>(R.id.svp).adapter = adapter
        // With two titles the limit is 2, so both pages stay created once loaded instead of being
        // rebuilt on each switch.
        findViewById<ScrollViewPager>(R.id.svp).offscreenPageLimit = mTitle!!.size
        findViewById<ScrollViewPager>(R.id.svp).setScroll(false)
        findViewById<ScrollViewPager>(R.id.svp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Gives the selected button the bg_r99 drawable and white text and resets the other to
            // no background and color_text; any other position changes nothing.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> {
                        findViewById<TextView>(R.id.tv_focus).setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        findViewById<TextView>(R.id.tv_focus).setTextColor(resources.getColor(R.color.white))
                        findViewById<TextView>(R.id.tv_fans).setBackgroundResource(0)
                        findViewById<TextView>(R.id.tv_fans).setTextColor(resources.getColor(R.color.color_text))
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_fans).setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        findViewById<TextView>(R.id.tv_fans).setTextColor(resources.getColor(R.color.white))
                        findViewById<TextView>(R.id.tv_focus).setBackgroundResource(0)
                        findViewById<TextView>(R.id.tv_focus).setTextColor(resources.getColor(R.color.color_text))
                    }
                }
            }
        })
        //指定viewPager初始页面
        findViewById<ScrollViewPager>(R.id.svp).currentItem = index
    }
}
