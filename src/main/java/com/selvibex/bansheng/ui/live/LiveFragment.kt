/*
 * Shows live rooms by type: a tab row and a pager, both built from the type list the presenter
 * delivers to getLiveType. A fixed all entry with id "0" always comes first, followed by the
 * delivered types, and tab i, page i and types[i] share one position. Page changes restyle the
 * tabs through selectType, so tab taps only move the pager.
 */
package com.selvibex.bansheng.ui.live

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_live.*

/** The live tab: one LiveChildFragment per live room type, after an "all" page. */
class LiveFragment : BaseFragment<LiveContract.Present>(), LiveContract.View {
    private var types: MutableList<LiveTypeBean> = mutableListOf()

    override fun getLayoutRes(): Int = R.layout.fragment_live

    override fun getMPresenter(): LiveContract.Present = LivePresent().apply { attachView(this@LiveFragment) }

    override fun getContext(): Context = mContext

    override fun initAll() {
        svp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectType(position)
            }
        })
    }

    override fun setListener() {
    }

    override fun processLogic() {
        mPresenter?.getLiveType()
    }

    override fun getLiveType(mutableList: MutableList<LiveTypeBean>?) {
        // Resets types on each call, so a second delivery replaces the list instead of appending
        // to it; a null list leaves only the all page.
        types = mutableListOf(LiveTypeBean().apply { id = "0"; name = "全部" })
        mutableList?.let { types.addAll(it) }
        val fragments = types.mapIndexed { i, type ->
            LiveChildFragment.newInstance(Bundle().apply {
                // A null id is sent as an empty string, and only position 0 gets all set to 1.
                putString("type_id", type.id ?: "")
                putInt("all", if (i == 0) 1 else 0)
                putInt("is_recommend", 0)
            })
        }
        // Cleared first so that repeated calls do not duplicate the tabs.
        ll_live_types.removeAllViews()
        types.forEachIndexed { i, type ->
            ll_live_types.addView(TextView(mContext).apply {
                text = type.name
                // Padding values are in pixels, so the gap varies with screen density.
                setPadding(24, 12, 24, 12)
                setOnClickListener { svp.currentItem = i }
            })
        }
        svp.adapter = CustomFragmentPagerAdapter(fragments.toTypedArray<Fragment>(), childFragmentManager)
        // A new adapter opens on page 0 without firing onPageSelected, so the first tab is colored
        // here.
        selectType(0)
    }

    private fun selectType(position: Int) {
        for (i in 0 until ll_live_types.childCount) {
            (ll_live_types.getChildAt(i) as TextView).setTextColor(
                resources.getColor(if (i == position) R.color.colorPrimary else R.color.color_66)
            )
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    companion object {
        fun newInstance(args: Bundle?): LiveFragment = LiveFragment().apply { arguments = args }
    }
}
