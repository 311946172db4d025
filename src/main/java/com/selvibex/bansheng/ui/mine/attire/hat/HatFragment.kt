/*
 * Shows a paged three-column grid of hats from the presenter and lets the user pick one.
 * Pull-to-refresh resets page p to 1, and load-more increments it before requesting. The empty and
 * error callbacks step p back, so a failed page is asked for again next time. Picking an item
 * makes it the only checked bean, stores its id in attire_id and posts event 1005 with its
 * gif_image.
 */
package com.selvibex.bansheng.ui.mine.attire.hat

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_hat.*

class HatFragment : BaseFragment<HatContract.Present>(), HatContract.View {
    override fun getMPresenter(): HatContract.Present = HatPresent().apply { attachView(this@HatFragment) }
    override fun getLayoutRes(): Int = R.layout.fragment_hat
    override fun initAll() {
        // A missing argument falls back to type 1.
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = HatAdapter(mutableListOf()).apply {
            bindToRecyclerView(rv)
        }
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getAttireList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getAttireList(type, p)
            }
        })

        adapter?.setOnItemClickListener { _, _, position ->
            val bean = this@HatFragment.adapter?.getItem(position)
            // Clearing every flag first keeps the selection single, and notifyDataSetChanged then
            // redraws all the highlights.
            this@HatFragment.adapter?.data?.forEach { it.isChecked = false }
            bean?.isChecked = true
            attire_id = bean?.id ?: ""
            this@HatFragment.adapter?.notifyDataSetChanged()
            EventBusUtils.post(EventBusUtils.EventMessage(1005, bean?.gif_image))
        }
    }

    override fun processLogic() {
        mPresenter?.getAttireList(type, p)
    }

    companion object {
        fun newInstance(args: Bundle?): HatFragment {
            val fragment = HatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContext(): Context = mContext
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // After a failed refresh this leaves p at 0, so the next load-more requests page 1.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getAttireList(mutableList: MutableList<HatBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the data and shows the empty layout when nothing came back. Later pages
        // append, and an empty later page undoes the increment so the same page is requested
        // again.
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else adapter?.setNewData(mutableList)
        } else {
            if (mutableList.isNullOrEmpty()) p--
            else adapter?.addData(mutableList)
        }
    }

    var adapter: HatAdapter? = null
    var type = 1
    var p = 1
    var attire_id = ""
}
