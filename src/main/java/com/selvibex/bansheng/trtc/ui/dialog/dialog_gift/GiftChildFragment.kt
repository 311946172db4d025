/*
 * Gift picker that splits a gift list into pages of 100, each a four-column grid, shown in the vp
 * pager with the ci indicator. The presenter's result arrives through giftWall, which rebuilds the
 * pages; in is_bag mode the fragment never requests the list itself. Selection lives in each
 * GiftBean's isChecked flag. A tap checks the tapped id across allBeen and refresh redraws every
 * page, while getCheckedGift reports the checked bean on the page currently shown.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_gift.view.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [GiftChildFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GiftChildFragment : BaseFragment<GiftChildContract.Present>(), GiftChildContract.View {
    /**
     * A null list leaves the pages as they are. Pages are subList views of the given list: 250
     * gifts give 0..99, 100..199 and 200..249 as pages 0, 1 and 2, stored in map under those
     * numbers. An exception while building is only printed.
     */
    override fun giftWall(mutableList: MutableList<GiftBean>?) {
        if (null == mutableList)
            return
        allBeen = mutableList
        views.clear()
        try {
            var i = 0
            var n = 0
            while (i < mutableList.size) {
                val beens = if (i + 100 > mutableList.size) {
                    mutableList.subList(i, mutableList.size)
                } else {
                    mutableList.subList(i, i + 100)
                }
                map[n] = beens
                n++
                views.add(initGridView(beens))
                i += 100
            }

            val pagerAdapter = GiftPagerAdapter(views)
            requireView().vp.adapter = pagerAdapter
            requireView().ci.setViewPager(requireView().vp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var is_bag: Boolean = false
    var type: String = ""
    internal var map: MutableMap<Int, MutableList<GiftBean>?> = mutableMapOf()
    internal var adapters = mutableListOf<GiftAdapter>()
    internal var views = mutableListOf<View>()
    var allBeen = mutableListOf<GiftBean>()

    override fun getMPresenter(): GiftChildContract.Present {
        val present = GiftChildPresent()
        present.attachView(this)
        return present
    }

    companion object {
        fun newInstance(args: Bundle?): GiftChildFragment {
            val fragment = GiftChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initAll() {
        type = arguments?.getString("type") ?: ""
        // is_bag is false when there are no arguments. In that case the list is requested here and
        // again on every resume.
        is_bag = arguments?.getBoolean("is_bag", false) ?: false
        if (is_bag.not())
            mPresenter?.giftWall(type)
    }

    override fun onResume() {
        super.onResume()
        if (is_bag.not())
            mPresenter?.giftWall(type)
    }

    /**
     * Marks the first gift of every page checked, so after a rebuild each page starts with its
     * first gift selected.
     */
    private fun initGridView(been: List<GiftBean>?): View {
        val root = layoutInflater.inflate(R.layout.layout_gift_grid, null)
        val rv = root.findViewById<RecyclerView>(R.id.gv)
        if (been?.size ?: 0 > 0) {
            been?.get(0)?.isChecked = true
        }
        // The cast needs a mutable list; the subList pages from giftWall satisfy it.
        val giftAdapter = GiftAdapter(been as MutableList<GiftBean>)
        val layoutManager = GridLayoutManager(mContext, 4)
        rv.layoutManager = layoutManager
        giftAdapter.bindToRecyclerView(rv)
        // Checks every bean in allBeen whose id equals the tapped one and clears the rest, then
        // refresh carries that to all pages.
        giftAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as GiftBean
            for (b in allBeen) {
                b.isChecked = b.id == bean.id
            }
            refresh()
        }
        adapters.add(giftAdapter)
        return root
    }

    fun refresh() {
        // Requires at least one checked bean in allBeen, which the item click handler sets just
        // before calling. Beans on every adapter are rechecked by id, so duplicate ids all show as
        // checked.
        val checkedB = allBeen.filter { it.isChecked }[0]
        for (adapter in adapters) {
            adapter.data
                .forEach { it?.isChecked = it?.id == checkedB?.id }

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Looks only at the adapter at the pager's current index, so a gift checked on another page is
     * not returned. It returns null when that index has no adapter or nothing on it is checked.
     */
    fun getCheckedGift(): GiftBean? {
        if (requireView().vp == null) return null
        for (bean in adapters.getOrNull(requireView().vp.currentItem)?.data ?: return null) {
            if (bean?.isChecked == true)
                return bean
        }
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_gift
    }

    /**
     * Returns the stored mContext instead of the host's context.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun setListener() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun processLogic() {
    }


}
