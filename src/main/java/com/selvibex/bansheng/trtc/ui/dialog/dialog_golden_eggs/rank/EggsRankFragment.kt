/*
 * Shows a paged ranking list with pull-to-refresh and load-more. initAll reads type and binds an
 * empty adapter, and processLogic requests the first page. The refresh listener resets p, or
 * load-more advances it, before asking the presenter again. Results come back through getList,
 * which replaces the data on page 1 and appends it on later pages. An empty page or a failed
 * request steps p back.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_rank_child2.*

class EggsRankFragment : BaseFragment<EggsRankContract.Present>(), EggsRankContract.View {

    var adapter: EggsRankAdapter? = null

    // The 1-based page number last requested, shared by the refresh listener and every result
    // callback.
    var p = 1

    var type = 1

    companion object {
        fun newInstance(args: Bundle?): EggsRankFragment {

            val fragment = EggsRankFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getMPresenter(): EggsRankContract.Present {
        return EggsRankPresent().apply { attachView(this@EggsRankFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_rank_child2
    }

    override fun initAll() {
        // When arguments exist but have no "type" entry, Bundle.getInt gives 0. The fallback of 1
        // applies only when arguments is null.
        type = arguments?.getInt("type") ?: 1

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = EggsRankAdapter(mutableListOf(), type)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is advanced before the request, so the presenter gets the next page. For
                // example, p=1 sends page 2.
                p++
                mPresenter?.getList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(type, p)
            }
        })

        adapter?.setOnItemClickListener { adapter, view, position ->

            val item = this@EggsRankFragment.adapter?.getItem(position)

            EventBusUtils.post(EventBusUtils.EventMessage(202, item?.user_id))
        }
    }

    override fun processLogic() {
        mPresenter?.getList(type, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Stepping back means the next load-more asks for the same page again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        p--
    }

    override fun getList(mutableList: MutableList<EggsRankBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces all rows. An empty first page clears the list and shows the empty
        // layout.
        if (p == 1) {

            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }

        } else {

            // An empty later page undoes the increment from onLoadMore, so p stays on the last
            // page that had data.
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    // This replaces the rows directly and leaves p unchanged.
    fun setData(rankList: MutableList<EggsRankBean>) {
        adapter?.setNewData(rankList)
    }
}
