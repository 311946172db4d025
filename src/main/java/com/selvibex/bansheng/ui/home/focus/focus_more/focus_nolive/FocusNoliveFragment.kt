/*
 * Shows a paged, pull-to-refresh list of followed users and opens a room when a row is tapped. The
 * fragment creates and attaches its presenter, whose replies come back through getFollowsLive or
 * onError. The page counter p is shared state: it is reset or advanced before each request and
 * stepped back when a load fails or returns nothing. processLogic starts the first refresh, which
 * replaces the list; later loads append to it.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus_living.*

class FocusNoliveFragment : BaseFragment<FocusNoliveContract.Present>(), FocusNoliveContract.View {
    companion object {
        fun newInstance(args: Bundle?): FocusNoliveFragment {
            val f = FocusNoliveFragment()
            f.arguments = args
            return f
        }
    }

    var adapter: FocusNoliveAdapter? = null
    // Number of the page last requested; refresh sets it back to 1.
    var p: Int = 1

    // Attaching the view here lets the presenter's callbacks reach this fragment.
    override fun getMPresenter(): FocusNoliveContract.Present {
        return FocusNolivePresent().apply {
            attachView(this@FocusNoliveFragment)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus_living
    }

    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        // Starts empty; rows arrive through setNewData or addData once a request returns.
        val data: MutableList<FocusNoliveBean> = mutableListOf()
        adapter = FocusNoliveAdapter(data)
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request, so onEmpty, onError and an empty reply in
                // getFollowsLive each step it back.
                p++
                mPresenter?.getFollowsLive(0,p)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getFollowsLive(0,p)
            }
        })
        // The body reads the row through the fragment's adapter field, since the lambda's own
        // adapter parameter shadows that name.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item: FocusNoliveBean? = this.adapter?.getItem(position)
             RoomDetailActivity().enterRoomDetail(mContext,item?.party_id?:"",2,"FocusMoreActivity")
        }
    }

    override fun processLogic() {
        // autoRefresh fires the onRefresh listener, which requests page 1.
        srl?.autoRefresh()

    }

    /**
     * 结束刷新
     */
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Steps back the page counter advanced before the request.
        p--

    }

    /**
     * 结束刷新
     */
    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--

    }

    override fun getFollowsLive(mutableList: MutableList<FocusNoliveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // When p is 1 the reply answers a refresh, so the whole list is replaced; an empty reply
        // clears it and shows layout_empty.
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(mutableList)

            }
        } else {
            if (mutableList.isNullOrEmpty()) {
                // An empty later page leaves the list as is and steps the counter back to the last
                // page that held data.
                p--
            }else{
                adapter?.addData(mutableList)

            }

        }
    }

    override fun getContext(): Context {
        return mContext
    }


}
