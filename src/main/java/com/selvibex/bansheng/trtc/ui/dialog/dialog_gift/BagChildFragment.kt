/*
 * Shows the user's bag gifts as swipeable pager pages, eight per page in a four-column grid.
 * getMyBackGift receives the presenter's reply, keeps the full list in allBeen, slices it into
 * page sublists and builds one grid and adapter per page. The slices are views over the same list,
 * so setting isChecked on allBeen and redrawing every adapter keeps the selection consistent
 * across pages. Callers read the selection with getCheckedBag and deduct sent amounts with
 * minusNum.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_gift.*

class BagChildFragment : BaseFragment<BagChildContract.Present>(), BagChildContract.View {
    override fun getMPresenter(): BagChildContract.Present {
        return BagChildPresent().also {
            it.attachView(this)
        }
    }

    override fun onEmpty() {
    }

    // Page number sent to the presenter; nothing here changes it from 1.
    var p = 1
    // Maps each page index to that page's slice of the full list and is filled while paging.
    internal var map: MutableMap<Int, List<BagBean>> = HashMap()
    // Holds one adapter per pager page in page order, so vp.currentItem indexes straight into it.
    internal var adapters: MutableList<BagAdapter> = ArrayList()
    internal var views: MutableList<View> = ArrayList()
    var allBeen: List<BagBean> = ArrayList()
    override fun getLayoutRes(): Int {
        return R.layout.fragment_gift
    }

    override fun initAll() {
        refreshData()
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return super.getMContext()
    }

    override fun getMyBackGift(mutableList: MutableList<BagBean>?) {
        // A null reply leaves the current pages untouched.
        if (mutableList == null) return

        allBeen = mutableList
        views.clear()
        try {
            var i = 0
            var j = 0
            // Slices the list in steps of eight. With 19 items the pages are 0..8, 8..16 and the
            // short 16..19, stored under keys 0, 1 and 2 in map.
            while (i < mutableList.size) {
                val player: MutableList<BagBean> = ArrayList()
                val enter: MutableList<BagBean>
                val to = i + 8
                if (to > mutableList.size) {
                    enter = mutableList.subList(i, mutableList.size)
                } else {
                    enter = mutableList.subList(i, to)
                }
                i += 8
                map[j] = enter
                j++
                views.add(initGridView(enter))
            }
            // The pager adapter and the indicator are attached only after every page view exists.
            var adapter = GiftPagerAdapter(views)
            vp!!.adapter = adapter
            ci!!.setViewPager(vp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化单个GridView
     */
    private fun initGridView(been: MutableList<BagBean>): View {
        var view = layoutInflater.inflate(R.layout.layout_gift_grid, null)
        var vp: RecyclerView = view.findViewById(R.id.gv)
        // Each page preselects its own first gift, so until a click happens there is one checked
        // gift per page.
        if (been.isNotEmpty()) been[0].setChecked(true)
        var adapter = BagAdapter(been)
        vp.layoutManager = GridLayoutManager(mContext, 4)
        adapter.bindToRecyclerView(vp)
        adapter.setOnItemClickListener { _, _, position ->
            var bagBean: BagBean = adapter.getItem(position) as BagBean
            // Marks the clicked gift by id across the full list, which also clears the default
            // checks on every other page.
            for (been in allBeen) {
                been.isChecked = been.id == bagBean.id
            }
            refresh()
        }
        adapters.add(adapter)
        return view
    }

    fun refresh() {
        //获取哪个被选中了 从所有数据中拿到
        var b: BagBean = allBeen.filter { it.isChecked }[0]//每一个页面的数据也是从all中拿的
        for (adapter in adapters) {
            var dataList: MutableList<BagBean> = adapter.data
            for (been in dataList) {
                // Re-applies the choice to each page by id, then redraws that page.
                been.setChecked(b.id == been.id)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment BagChildFragment.
         */
        fun newInstance(args: Bundle?) =
                BagChildFragment().apply {
                    arguments = args
                }
    }


    fun refreshData() {
        // The reply comes back through getMyBackGift.
        mPresenter.getMyBackGift(p)
    }

    override fun onError() {

    }


    override fun onDestroy() {
        super.onDestroy()
    }

    fun getCheckedBag(): BagBean? {
        // Returns null until the pager exists. Otherwise it returns the first checked gift on the
        // page now shown, or null if that page has none.
        if (vp == null) return null
        return adapters.getOrNull(vp.currentItem)?.data?.filter { it.isChecked }?.getOrNull(0)
    }
    fun minusNum(num: Int) {
        // Only the page now shown is changed. A deduction that would go below zero leaves the
        // count as it is, so 3 minus 5 stays 3.
        var dataList: MutableList<BagBean> = adapters[vp.currentItem].data
        for (been in dataList) {
            if (!been.isChecked) continue
            if (been.number - num >= 0) {
                been.number = been.number - num
            }
        }
        // All adapters are redrawn because the counts live in objects shared through allBeen.
        for (adapter in adapters) {
            adapter.notifyDataSetChanged()
        }
        Log.e("orange", "BagChildFragment  minusNum: " + num)
    }
}
