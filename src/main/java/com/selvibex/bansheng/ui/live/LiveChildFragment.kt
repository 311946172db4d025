/*
 * Shows one category of live rooms in a two-column grid with pull-to-refresh and load-more paging.
 * initAll reads the filters from the arguments, setListener wires refresh and item taps, and
 * processLogic starts an automatic refresh that sends the first request. The page counter p is
 * shared between the listeners and the result callbacks. Refresh resets it to 1 and load-more
 * bumps it before asking, while a failed or empty load-more steps it back so the same page is
 * asked for next time.
 */
package com.selvibex.bansheng.ui.live

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_live_child.*

class LiveChildFragment : BaseFragment<LiveChildContract.Present>(), LiveChildContract.View {

    companion object {
        fun newInstance(args: Bundle?) = LiveChildFragment().apply {
            arguments = args
        }
    }

    var all: Int = 0
    var is_recommend: Int = 0
    var type_id = ""
    var adapter: LiveChildAdapter? = null
    var p = 1

    override fun getMPresenter(): LiveChildContract.Present = LiveChildPresent().also { it.attachView(this) }
    override fun getLayoutRes() = R.layout.fragment_live_child
    override fun initAll() {
        // If the arguments or their keys are missing, the filters fall back to 0, 0 and an empty
        // type_id.
        all = arguments?.getInt("all") ?: 0
        is_recommend = arguments?.getInt("is_recommend") ?: 0
        type_id = arguments?.getString("type_id") ?: ""

        rv.layoutManager = GridLayoutManager(mContext, 2)
        adapter = LiveChildAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
        adapter?.openLoadAnimation(1)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getLiveRankList(type_id, all, is_recommend, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getLiveRankList(type_id, all, is_recommend, p)
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->
            val liveBean = adapter?.getItem(position)
            // Opens the tapped room by its id, falling back to an empty id when the item or its id
            // is null.
            RoomDetailActivity().enterRoomDetail(
                mContext,
                liveBean?.id ?: "",
                2,
                "MainActivity"
            )
        }

    }

    override fun processLogic() {
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    // This also runs after a failed refresh. There p goes from 1 to 0, so the next load-more bumps
    // it back to 1 and requests page 1 again.
    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getLiveRankList(mutableList: MutableList<LiveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // On page 1 the list is replaced, and a null or empty result clears it and shows the empty
        // layout. On later pages results are appended, and an empty page rolls p back so the next
        // load-more requests it again.
        if (p == 1)
            if (mutableList == null || mutableList.isEmpty()) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else adapter?.setNewData(mutableList)
        else
            if (mutableList == null || mutableList.isEmpty()) p-- else adapter?.addData(
                mutableList
            )
    }
}
