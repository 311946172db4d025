/*
 * Shows a paged list of parties in a RecyclerView inside a SmartRefreshLayout. Pull-to-refresh
 * resets the page counter p to 1, and load-more advances it. Each asks PartyChildPresent for that
 * page, using filters read from the arguments. Results return through getPartyRankList, which
 * replaces the list on page 1 and appends on later pages. onEmpty, onError and an empty later page
 * step p back, so the next load-more requests the same page again. Tapping a row or its join
 * button opens RoomDetailActivity for that party's id.
 */
package com.selvibex.bansheng.ui.party

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PartyChildFragment:BaseFragment<PartyChildContract.Present>(),PartyChildContract.View{
    var adapter:PartyChildAdapter?=null

    var all:Int=0
    var is_recommend:Int=0
    var type_id:String=""
    /**
     * Current page number; when it is 1, the next result replaces the list instead of appending to
     * it.
     */
    var p=1

    override fun getMPresenter(): PartyChildContract.Present = PartyChildPresent().apply { attachView(this@PartyChildFragment) }

    companion object {
        /**
         * Callers supply the filters in args under the keys all, is_recommend and type_id. In
         * initAll, missing keys fall back to 0 or an empty string.
         */
        fun newInstance(args:Bundle?): PartyChildFragment {
            val fragment = PartyChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_party_child
    }

    override fun initAll() {
        all=arguments?.getInt("all") ?: 0
        is_recommend=arguments?.getInt("is_recommend") ?: 0
        type_id = arguments?.getString("type_id") ?: ""
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager= LinearLayoutManager(mContext)
        adapter=PartyChildAdapter(mutableListOf())
        adapter?.bindToRecyclerView(requireView().findViewById(R.id.rv))
        adapter?.openLoadAnimation(1)
    }

    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after page 2 is shown, p becomes 3 here; if page 3 comes back empty,
                // getPartyRankList sets p back to 2.
                p++
                mPresenter?.getPartyRankList(type_id,all,is_recommend,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                mPresenter?.getPartyRankList(type_id,all,is_recommend,p)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, i ->
            val item=this.adapter?.getItem(i)
            // A missing item falls back to room id "0"; the join button below opens the same room
            // in the same way.
            RoomDetailActivity().enterRoomDetail(mContext,item?.id?:"0",1,"MainActivity")
        }
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            val item=this.adapter?.getItem(i)
            when(view.id){
                R.id.tv_join->{
                    RoomDetailActivity().enterRoomDetail(mContext,item?.id?:"0",1,"MainActivity")
                }
            }
        }
    }

    override fun processLogic() {
        // Starts the first load by triggering onRefresh, so it depends on the listener registered
        // in setListener.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getContext(): Context {
        return super.getMContext()
    }

    override fun onEmpty() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the increment from onLoadMore so the same page is requested again next time.
        p--
    }
    override fun onError() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }
    override fun getPartyRankList(mutableList: MutableList<PartyBean>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        if(p==1){
            if(mutableList==null||mutableList.size==0){
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(mutableList)
            }
        }else{
            if(mutableList==null||mutableList.size==0){
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }
}
