/*
 * Shows a paged list of followed live rooms with pull-to-refresh and load-more. Refresh resets the
 * page counter p to 1, and load-more raises it before asking the presenter for that page. When the
 * result comes back, page 1 replaces the adapter data and later pages are appended. Error
 * callbacks move p back by one. Tapping a row opens that row's room by its party_id.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus_living.*

class FocusLivingFragment : BaseFragment<FocusLivingContract.Present>(), FocusLivingContract.View {
    override fun getMPresenter(): FocusLivingContract.Present {
        // The presenter is attached to this fragment before it is returned, so its results reach
        // getFollowsLive and onError here.
        return FocusLivingPresent().apply { attachView(this@FocusLivingFragment) }
    }

    companion object {
        fun newInstance(args: Bundle?): FocusLivingFragment {
            return FocusLivingFragment().apply { arguments = args }
        }
    }

    // The page last requested. The result callbacks read it to choose between replacing and
    // appending the list.
    var p = 1
    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = FocusLivingAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request, so the callback sees p greater than 1 and appends.
                // For example, after pages 1 and 2 have loaded, the next load asks for page 3.
                p++
                mPresenter?.getFollowsLive(1,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getFollowsLive(1,p)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this@FocusLivingFragment.adapter?.getItem(position)
            // A missing item or party_id is passed on as an empty string id.
            RoomDetailActivity().enterRoomDetail(mContext, item?.party_id ?: "", 2, "FocusMoreActivity")
        }
    }

    override fun processLogic() {
        // Starts a refresh, which runs onRefresh and so loads page 1.
        srl?.autoRefresh()
    }

    var adapter: FocusLivingAdapter? = null
    override fun getLayoutRes(): Int =         R.layout.fragment_focus_living

    override fun getContext(): Context = mContext

    override fun getFollowsLive(mutableList: MutableList<FocusLivingBean>?) {
        // Both indicators are closed, whichever gesture started the request.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // On page 1, a null or empty result clears the list and shows the empty layout instead.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            // An empty later page moves p back, so the next load-more asks for the same page
            // again.
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    // Undoes the increment made before the request, so the failed page is the one requested next
    // time.
    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }
}
