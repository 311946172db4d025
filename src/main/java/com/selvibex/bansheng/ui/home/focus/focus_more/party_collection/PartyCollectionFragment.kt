/*
 * Shows the collected parties as a paged list with pull-to-refresh and load-more. Both gestures
 * set page p and ask the presenter for that page. The reply arrives in cellectionPartyList, which
 * replaces the list when p is 1 and appends otherwise. Tapping a row opens the room detail for
 * that party's id. processLogic starts the first load through autoRefresh.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.party_collection

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PartyCollectionFragment : BaseFragment<PartyCollectionContract.Present>(),
    PartyCollectionContract.View {
    companion object {
        fun newInstance(args: Bundle?) = PartyCollectionFragment().apply {
            arguments = args
        }
    }

    // current page; stepped back when a load fails or returns nothing
    var p = 1
    /**
     * Created in initAll. setListener's click listener is attached only if the adapter already
     * exists, because of the safe call.
     */
    var adapter: PartyCollectionAdapter? = null

    override fun getLayoutRes() = R.layout.fragment_focus_living
    /**
     * Each call builds a new presenter and attaches this fragment as its view.
     */
    override fun getMPresenter(): PartyCollectionContract.Present = PartyCollectionPresent().apply { attachView(this@PartyCollectionFragment) }
    override fun initAll() {
        // The fragment_focus_living layout supplies both the rv list and the srl refresh layout.
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = PartyCollectionAdapter(ArrayList())
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with pages 1 and 2 loaded, this requests page 3. If page 3 comes
                // back empty, p returns to 2, so the next load-more asks for page 3 again.
                ++p
                mPresenter.cellectionPartyList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting p to 1 makes the reply replace the list instead of appending to it.
                p = 1
                mPresenter.cellectionPartyList(p)
            }
        })
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
            // A missing id is sent as "0". The value 1 and the source tag are passed through
            // unchanged.
            RoomDetailActivity().enterRoomDetail(mContext,item?.id?:"0",1,"FocusMoreActivity")
        }
    }

    override fun processLogic() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun cellectionPartyList(data: MutableList<PartyCollectionBean>?) {
        // Both indicators are finished whichever gesture started the load, so the active one
        // always stops.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // On the first page, null or empty data clears the list and shows layout_empty. Any other
        // data replaces the list.
        if(p==1){
            if(data==null || data.size==0){
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(data)
            }
        }else{
            if(data==null || data.size==0){
                // An empty later page adds nothing and steps p back to the last loaded page.
                p--
            }else{
                adapter?.addData(data)
            }
        }
    }

    /**
     * Stops both indicators and steps p back, the same handling as onError.
     */
    override fun onEmpty() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun onError() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun getContext() = mContext
}
