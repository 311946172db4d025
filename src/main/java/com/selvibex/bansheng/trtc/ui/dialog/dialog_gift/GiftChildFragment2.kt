/*
 * Shows gift items in a four-column grid, lets the user pick one, and hands the pick back through
 * getCheckedGift. The "type" and "is_bag" arguments are read in initAll. On first load and on
 * every resume, refreshData asks a presenter to fetch the list for that type, unless is_bag is
 * true. The presenter then calls giftWall, which replaces the adapter's data. The selection is
 * kept only in each item's isChecked flag.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment

/**
 * 背包类型子项
 */
class GiftChildFragment2 : BaseFragment<GiftChildContract.Present>(),GiftChildContract.View {

    companion object {
        /**
         * Arguments are read later in initAll, so a missing bundle yields type "" and is_bag
         * false.
         */
        fun newInstance(args: Bundle?) = GiftChildFragment2().apply {
            arguments = args
        }
    }

    var type: String = ""

    var is_bag = false

    var adapter: GiftAdapter? = null

    override fun getLayoutRes(): Int = R.layout.fragment_bag_child2

    /**
     * Each call builds a new GiftChildPresent and attaches this fragment as its view, so each
     * refreshData uses a fresh presenter.
     */
    override fun getMPresenter(): GiftChildContract.Present {
        return GiftChildPresent().apply {
            attachView(this@GiftChildFragment2)
        }
    }

    override fun initAll() {
        type = arguments?.getString("type") ?: ""
        is_bag = arguments?.getBoolean("is_bag", false) ?: false

        requireView().findViewById<RecyclerView>(R.id.rv)
            .layoutManager = GridLayoutManager(mContext, 4)

        // Starts empty; rows appear only once giftWall delivers data.
        adapter = GiftAdapter(arrayListOf()) //适配器

        adapter?.bindToRecyclerView(requireView().findViewById(R.id.rv))
    }

    override fun setListener() {
        // Keeps a single selection: every item is unchecked, then the tapped one is checked. A
        // full notify is needed so the previously checked row is redrawn too.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
            adapter?.data?.forEach {
               it?.isChecked = false
            }
            item?.isChecked = true
            adapter?.notifyDataSetChanged()
        }
    }

    override fun processLogic() {
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again each time the fragment returns to the foreground, so gift data stays
        // current.
        refreshData()
    }

    fun refreshData() {
        // For the bag variant nothing is requested here, so the grid keeps whatever data it
        // already has.
        if (!is_bag)
            getMPresenter().giftWall(type)
    }

    /**
     * 背包内容
     */
    override fun giftWall(data: MutableList<GiftBean>?) {
        // A null or empty response clears the grid to an empty list instead of leaving old items.
        if (data == null || data.size == 0)
            adapter?.setNewData(arrayListOf())
        else
            adapter?.setNewData(data)
    }

    /**
     * 获取选中礼物
     */
    fun getCheckedGift(): GiftBean? {
        // Returns the first checked item, or null when nothing is checked or the adapter has not
        // been built.
        adapter?.data?.forEach {
            if(it?.isChecked == true)
                return it
        }

        return null
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }
}
