/*
 * Shows party types as a row of text tabs over a pager, with one child page per type. processLogic
 * asks the presenter for the types, and the answer arrives in getPatyType. There the list gets a
 * leading "全部" entry, one PartyChildFragment is built per entry, and the tab row and the pager
 * adapter are rebuilt together, so tab i and page i always hold the same entry. selectType is the
 * one place that marks the checked type and recolours the tabs; it runs on page swipes and,
 * through the pager, on tab clicks.
 */
package com.selvibex.bansheng.ui.party

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_party.*

/** The party tab: one PartyChildFragment per party type, after an "all" page. */
class PartyFragment : BaseFragment<PartyContract.Present>(), PartyContract.View {
    // Replaced rather than appended to on each getPatyType call; selectType walks it by index
    // against the tab row's children, so both must keep the same order.
    private var types: MutableList<PartyTypeBean> = mutableListOf()

    override fun getLayoutRes(): Int = R.layout.fragment_party

    override fun getMPresenter(): PartyContract.Present = PartyPresent().apply { attachView(this@PartyFragment) }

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
        mPresenter?.getPatyType()
    }

    override fun getPatyType(mutableList: MutableList<PartyTypeBean>?) {
        // The leading entry has an empty id, and a null list from the presenter leaves only this
        // entry.
        types = mutableListOf(PartyTypeBean().apply { id = ""; name = "全部" })
        mutableList?.let { types.addAll(it) }
        val fragments = types.mapIndexed { i, type ->
            PartyChildFragment.newInstance(Bundle().apply {
                putString("type_id", type.id ?: "")
                // Only page 0, the added entry, gets all=1; is_recommend is 0 for every page.
                putInt("all", if (i == 0) 1 else 0)
                putInt("is_recommend", 0)
            })
        }
        // Cleared first, so a second answer does not add another set of tabs after the old ones.
        ll_party_types.removeAllViews()
        types.forEachIndexed { i, type ->
            ll_party_types.addView(TextView(mContext).apply {
                text = type.name
                setPadding(24, 12, 24, 12)
                setOnClickListener { svp.currentItem = i }
            })
        }
        svp.adapter = CustomFragmentPagerAdapter(fragments.toTypedArray<Fragment>(), childFragmentManager)
        // Colours the first tab directly, since setting a new adapter need not fire
        // onPageSelected.
        selectType(0)
    }

    private fun selectType(position: Int) {
        types.forEachIndexed { i, type ->
            type.isChecked = i == position
            (ll_party_types.getChildAt(i) as? TextView)?.setTextColor(
                resources.getColor(if (type.isChecked) R.color.colorPrimary else R.color.color_66)
            )
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    companion object {
        fun newInstance(args: Bundle?): PartyFragment = PartyFragment().apply { arguments = args }
    }
}
