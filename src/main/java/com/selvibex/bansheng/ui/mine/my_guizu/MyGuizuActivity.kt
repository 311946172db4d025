/*
 * Shows the noble privilege screen as a title bar over a tab strip and a pager that cannot be
 * swiped, with one MyGuizuChildFragment per noble level. On start it asks its presenter for the
 * level list. When getNobleLevelList receives that list, it turns each level's name into a tab
 * title and passes the level's id and list position to a new child fragment. Selecting a page
 * calls refresh on that fragment, so a page reloads each time it is shown. The other view
 * callbacks are left empty here.
 */
package com.selvibex.bansheng.ui.mine.my_guizu

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_my_guizu.*

/**
 * 描述：我的贵族界面
 */
class MyGuizuActivity : BaseActivity<MyGuizuContract.Present>(), MyGuizuContract.View {

    // The presenter is created and bound to this activity as its view.
    override fun getMPresenter(): MyGuizuContract.Present = MyGuizuPresent().apply { attachView(this@MyGuizuActivity) }

    override fun getLayoutRes(): Int = R.layout.activity_my_guizu

    override fun initAll() {
        tv_title.text = "贵族特权"
        // The tabs and pages are built only when this request's result reaches getNobleLevelList.
        mPresenter?.getNobleLevelList()
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
    }

    override fun getContext(): Context = mContext

    override fun getUserInfo(userBean: UserBean.UserinfoBean?) {
    }

    override fun getNobleLevelList(mutableList: List<GuizuBean>?) {
        // index rises once per level, so the first level gets 0 and the third gets 2; the fragment
        // later compares the user's noble value with index + 1.
        var index = 0
        mutableList?.forEach {
            mTitle.add(it.name)
            mFragments.add(MyGuizuChildFragment.newInstance(Bundle().apply {
                putString("level_id", it.id)
                putInt("index", index++)
            }))

        }
        // A null list leaves both lists empty, but the adapter and tab strip are still set up,
        // with no pages.
        adapter = CustomFragmentPagerAdapter(mFragments.toTypedArray(), supportFragmentManager)
        svp.adapter = adapter
        stl.setViewPager(svp, mTitle.toTypedArray())
        svp.offscreenPageLimit = 0
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The cast holds because every page added above is a MyGuizuChildFragment.
            override fun onPageSelected(position: Int) {
                (mFragments[position] as MyGuizuChildFragment).refresh()
            }

        })
        stl.currentTab = 0

    }

    override fun getNobleLevelPrivilegeInfo(mutableList: List<GuizuChildBean>?) {
    }

    override fun getNobleLogInfo(money: String?) {
    }

    override fun beNoble() {
    }


    override fun onError() {
    }

    override fun onEmpty() {
    }


    // mFragments and mTitle grow in step, so position i in each belongs to the same level.
    private var mFragments = mutableListOf<Fragment>()
    private var mTitle = mutableListOf<String>()
    private var adapter: CustomFragmentPagerAdapter? = null
}
