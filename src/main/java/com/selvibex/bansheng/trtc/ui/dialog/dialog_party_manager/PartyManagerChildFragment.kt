/*
 * Shows one paged list of party manager members, with pull-to-refresh, load-more and a remove
 * button on each row. The arguments give the list type, party id and room type. The refresh layout
 * moves the page counter p, the presenter fetches that page, and getList replaces or appends rows.
 * A remove click asks the presenter to delete on the server, and partyManageSetDel posts an event
 * and drops the row only after the server succeeds.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_rank_child2.*

class PartyManagerChildFragment : BaseFragment<PartyManagerChildContract.Present>(), PartyManagerChildContract.View {
    // Every access creates a fresh presenter attached to this view
    override fun getMPresenter(): PartyManagerChildContract.Present =         PartyManagerChildPresent().apply { attachView(this@PartyManagerChildFragment) }


    override fun getLayoutRes(): Int =         R.layout.fragment_rank_child2

    var type: Int = 0
    var p: Int = 1
    var party_id: String = ""
    var adapter: PartyManagerChildAdapter? = null
    override fun initAll() {
        // Bundle.getInt returns 0 for a missing key, so the fallbacks of 0 and 1 apply only when
        // no arguments bundle was set at all.
        type = arguments?.getInt("type") ?: 0
        party_id = arguments?.getString("party_id") ?: ""
        room_type = arguments?.getInt("room_type") ?: 1

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = PartyManagerChildAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request, and getList, onEmpty and onError
                // lower it again when that page brings nothing.
                p += 1
                mPresenter?.getList(party_id, type, p,room_type)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(party_id, type,p,room_type)
            }

        })
        // This needs the adapter that initAll creates; if the adapter were still null, this
        // listener would never be set.
        adapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, i ->
            val bean = this@PartyManagerChildFragment.adapter?.getItem(i)
            when (view.id) {
                R.id.tv_remove -> {
                    // Types 1 to 4 all send the same delete request, and any other type leaves the
                    // click without effect.
                    when(type){
                        1 -> {
                            mPresenter?.partyManageSetDel(party_id, bean, i, type,room_type)
                        }
                        2 -> {
                            mPresenter?.partyManageSetDel(party_id, bean, i, type,room_type)
                        }
                        3 -> {
                            mPresenter?.partyManageSetDel(party_id, bean, i, type,room_type)
                        }
                        4 -> {
                            mPresenter?.partyManageSetDel(party_id, bean, i, type,room_type)
                        }
                    }
                }
            }
        }
    }

    override fun processLogic() {
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        srl?.autoRefresh()
    }

    companion object {
        fun newInstance(args: Bundle?): PartyManagerChildFragment {
            val fragment = PartyManagerChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    var room_type = 1

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    // On page 1 the rows are replaced, and a null or empty result clears the list and shows
    // layout_empty. On later pages an empty result lowers p, so the next load-more asks for the
    // same page again.
    override fun getList(beans: MutableList<PartyManagerChildBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            if (beans == null || beans.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(beans)
            }
        } else {
            if (beans == null || beans.size == 0) {
                p--
            } else {
                adapter?.addData(beans)
            }
        }
    }

    // Runs only after the server accepts the removal. Types 1, 2, 3 and 4 post events with codes
    // 206, 207, 208 and 209, each carrying the removed bean. The row at pos is then removed, and
    // if no rows remain the empty view is shown.
    override fun partyManageSetDel(bean: PartyManagerChildBean?, type: Int, pos: Int) {
        when(type){
            1 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(206,bean))
            }
            2 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(207,bean))
            }
            3 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(208,bean))
            }
            4 -> {
                EventBusUtils.post(EventBusUtils.EventMessage(209,bean))
            }
        }
        adapter?.remove(pos)
        if(adapter?.data != null && adapter?.data?.size == 0){
            adapter?.setNewData(mutableListOf())
            adapter?.setEmptyView(R.layout.layout_empty)        }
    }
}
