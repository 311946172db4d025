/*
 * Shows all bag gifts in one four-column grid with single selection. The adapter is created empty
 * in initAll and filled when the presenter replies through getMyBackGift. The list is requested
 * again on every resume so the counts are reloaded. Callers read the selection with getCheckedBag
 * and deduct sent amounts with minusNum.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_bag_child2.*

class BagChildFragment2 : BaseFragment<BagChildContract.Present>(), BagChildContract.View {
    var adapter: BagAdapter? = null
    var type = 1

    companion object {
        fun newInstance(args: Bundle?) = BagChildFragment2().apply {
            arguments = args
        }
    }

    override fun getMPresenter(): BagChildContract.Present {
        return BagChildPresent().also { it.attachView(this) }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_bag_child2
    }

    override fun initAll() {
        // getInt yields 0 when the key is absent, so the fallback of 1 applies only when no
        // arguments bundle was set.
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = GridLayoutManager(mContext, 4)
        // setListener attaches the click handler to this adapter, so the adapter must exist before
        // that runs.
        adapter = BagAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { adapter, view, position ->
            var bag = this.adapter?.getItem(position)
            // Clears every check before setting the clicked gift, so at most one gift is selected.
            this.adapter?.data?.forEach {
                it.isChecked = false
            }
            bag?.isChecked = true
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun processLogic() {
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    fun refreshData() {
        // Always requests page 1, whatever type holds.
        mPresenter.getMyBackGift(1)
    }

    override fun getMyBackGift(mutableList: MutableList<BagBean>?) {
        // A null or empty reply clears the grid instead of keeping the old items.
        if (mutableList == null || mutableList.size == 0) {
            adapter?.setNewData(ArrayList())
        } else {
            adapter?.setNewData(mutableList)
        }
    }

    fun getCheckedBag(): BagBean? {
        val mutableList = adapter?.data
        if (mutableList != null) {
            for (bean in mutableList) {
                if (bean.isChecked) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * 减少选中礼物的数量
     *
     * @param num 减少的数量
     */
    fun minusNum(num: Int) {
        val mutableList = adapter?.data
        if (mutableList != null) {
            for (bean in mutableList) {
                if (!bean.isChecked) continue
                // Skips the deduction when it would go below zero, so 2 minus 3 leaves 2.
                if (bean.number - num >= 0) {
                    bean.number = bean.number - num
                }
            }
        }
        adapter?.notifyDataSetChanged()
        Log.e("orange", "BagChildFragment  minusNum: $num")
    }
}
