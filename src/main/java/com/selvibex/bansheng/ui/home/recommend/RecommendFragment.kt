/*
 * Builds a recommendation screen from four lists: a horizontal skill strip, a three-column party
 * grid, a vertical party list and a two-column listening grid. refreshData fires four independent
 * presenter requests, and the answers come back through the getSkillList, getPartyRankList,
 * getPartyRankList2 and getLiveRankList callbacks. Each callback stops the pull-to-refresh
 * indicators and replaces its adapter's data. Refreshing happens in processLogic, on every
 * onResume and on pull-down. The page counter p is shared by refresh, the empty and error
 * callbacks, and the vertical party list.
 */
package com.selvibex.bansheng.ui.home.recommend

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.ui.home.card.CardActivity
import com.selvibex.bansheng.ui.home.order.OrderActivity
import com.selvibex.bansheng.ui.live.LiveBean
import com.selvibex.bansheng.ui.live.LiveChildAdapter
import com.selvibex.bansheng.ui.party.PartyBean
import com.selvibex.bansheng.ui.party.PartyChildAdapter
import com.selvibex.bansheng.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_recommend.*
import org.jetbrains.anko.support.v4.startActivity

class RecommendFragment: BaseFragment<RecommendContract.Present>(), RecommendContract.View {

    var recommendSkillAdapter: RecommendSkillAdapter? = null
    var recommendPlayPartyAdapter: RecommendPlayPartyAdapter? = null
    var heartPartyadapter: PartyChildAdapter? = null
    var heartListenAdapter: LiveChildAdapter? = null
    /**
     * Page counter that refresh sets to 1, onEmpty and onError decrement, and getPartyRankList2
     * reads to choose its first-page or later-page branch; it is also posted with event 1001.
     */
    var p = 1
    /**
     * A single instance reused as the leading entry of the skill strip; the skill click handler
     * removes this same object by equality before passing the list on.
     */
    var skillBean = RecommendSkillBean()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recommend
    }

    override fun getMPresenter(): RecommendContract.Present {
        // The presenter is attached to this fragment on creation, so its results reach the View
        // callbacks below.
        return RecommendPresent().apply { attachView(this@RecommendFragment) }
    }

    override fun initAll() {
        adapterBindToRecyclerView()
    }

    /**
     * The listener setup reaches these adapters through ?. calls, so an adapter not yet created
     * here silently gets no listener.
     */
    private fun adapterBindToRecyclerView(){
        rv_recommend_skill.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // bindToRecyclerView also installs the adapter on the RecyclerView, so no separate adapter
        // assignment is needed.
        recommendSkillAdapter = RecommendSkillAdapter(arrayListOf<RecommendSkillBean>()).apply {
            bindToRecyclerView(rv_recommend_skill)
        }

        rv_play_party.layoutManager = GridLayoutManager(mContext,3)
        recommendPlayPartyAdapter = RecommendPlayPartyAdapter(arrayListOf<PartyBean>()).apply {
            bindToRecyclerView(rv_play_party)
        }

        rv_heart_party.layoutManager = LinearLayoutManager(mContext)
        heartPartyadapter = PartyChildAdapter(arrayListOf<PartyBean>()).apply {
            bindToRecyclerView(rv_heart_party)
            //动画
            openLoadAnimation(546)
        }

        rv_heart_listen.layoutManager = GridLayoutManager(mContext, 2)
        heartListenAdapter = LiveChildAdapter(arrayListOf<LiveBean>()).apply {
            bindToRecyclerView(rv_heart_listen)
        }
    }

    override fun setListener() {
        // Load-more fetches nothing; it only stops both indicators, so only pull-down reloads
        // data.
        srl?.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl?.finishRefresh()
                srl?.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                refreshData()
            }
        })
        tv_more_heart_party.setOnClickListener {
            // Event 1001 carries the current page counter, while event 1002 is posted without a
            // payload.
            EventBusUtils.post(EventBusUtils.EventMessage(1001, p))
        }
        tv_more_heart_listener.setOnClickListener {
            EventBusUtils.post(EventBusUtils.EventMessage<Any>(1002))
        }
        //换一页
        tv_next_page.setOnClickListener {
            // This call matches refreshData's six-item party request except for its last argument,
            // 1 instead of null.
            mPresenter?.getPartyRankList("", 1, 0, 6, 1)
        }

        recommendSkillAdapter?.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val been = recommendSkillAdapter?.getItem(position)
                // Position 0 is always skillBean, because getSkillList inserts it at index 0.
                if(position == 0){
                    startActivity<CardActivity>()
                }else{
                    // data is the adapter's own backing list, so removing skillBean shifts every
                    // index down by one. For example, a tap at position 3 is sent as index 2. The
                    // header entry comes back on the next getSkillList.
                    val dataSource = recommendSkillAdapter?.data
                    dataSource?.remove(skillBean)
                    startActivity<OrderActivity>(
                        "been" to dataSource,
                        "index" to position-1//前面加了一条数据
                    )
                }
            }
        })

        recommendPlayPartyAdapter?.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val been = recommendPlayPartyAdapter?.getItem(position)
                // A missing item or id falls back to "0", and these party rooms pass type 1. The
                // listening list below passes 2 and falls back to an empty string instead.
                RoomDetailActivity().enterRoomDetail(mContext, been?.id?: "0",1,"MainActivity")

            }
        })

        heartPartyadapter?.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val been = heartPartyadapter?.getItem(position)
                RoomDetailActivity().enterRoomDetail(mContext, been?.id?: "0",1,"MainActivity")
            }
        })

        heartPartyadapter?.setOnItemChildClickListener(object: OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val been = heartPartyadapter?.getItem(position)
                // Only a click on iv_enter_room acts; clicks on other child views of a row are
                // ignored.
                when(view.getId()){
                    R.id.iv_enter_room ->{
                        RoomDetailActivity().enterRoomDetail(mContext, been?.id?: "0",1,"MainActivity")
                    }
                }
            }
        })

        heartListenAdapter?.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val been = heartListenAdapter?.getItem(position)
                RoomDetailActivity().enterRoomDetail(mContext, been?.id?: "",2,"MainActivity")
            }
        })
    }

    /**
     * The four requests run independently. The first callback to arrive stops the refresh
     * indicator, even while the others are still pending.
     */
    fun refreshData(){
        mPresenter?.getSkillList()
        mPresenter?.getPartyRankList("", 1, 1, 3,null)
        mPresenter?.getPartyRankList("", 1, 0, 6,null)
        mPresenter?.getLiveRankList("0", 1, 0, 1)
    }

    override fun processLogic() {
        refreshData()
    }

    /**
     * Together with processLogic, this reloads all four lists on first display and again each time
     * the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun getContext() = mContext

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // After a refresh sets p to 1, an empty or failed response drops it to 0. A later
        // getPartyRankList2 call then takes its non-first-page branch.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getSkillList(mutableList: MutableList<RecommendSkillBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // The header's name and the_position are rewritten on every call. A null list gets no
        // header, and the adapter receives null.
        skillBean.name = "有趣"
        skillBean.the_position = 2058
        mutableList?.add(0,skillBean)
        recommendSkillAdapter?.setNewData(mutableList)
    }

    override fun getPartyRankList(mutableList: MutableList<PartyBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // A null or empty result clears the grid and shows layout_empty, so stale rooms from an
        // earlier load do not remain.
        if(mutableList.isNullOrEmpty()){
            recommendPlayPartyAdapter?.setNewData(arrayListOf<PartyBean>())
            recommendPlayPartyAdapter?.setEmptyView(R.layout.layout_empty)
        }else{
            recommendPlayPartyAdapter?.setNewData(mutableList)
        }
    }

    override fun getPartyRankList2(mutableList: MutableList<PartyBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // On page 1, an empty result shows the empty view. On any other page, an empty result
        // resets p to 1 and re-requests the six-item list. For example, after p falls to 0, an
        // empty reply triggers one reload with p back at 1.
        if(p == 1){
            if(mutableList.isNullOrEmpty()){
                heartPartyadapter?.setNewData(arrayListOf<PartyBean>())
                heartPartyadapter?.setEmptyView(R.layout.layout_empty)
            }else{
                heartPartyadapter?.setNewData(mutableList)
            }
        }else{
            if(mutableList.isNullOrEmpty()){
                p = 1
                mPresenter?.getPartyRankList("", 1, 0, 6,null)
            }else{
                // A non-empty later page replaces the list rather than appending to it.
                heartPartyadapter?.setNewData(mutableList)
            }
        }
    }

    override fun getLiveRankList(mutableList: MutableList<LiveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Same empty handling as the party grid, but applied to the two-column listening list.
        if(mutableList.isNullOrEmpty()){
            heartListenAdapter?.setNewData(arrayListOf<LiveBean>())
            heartListenAdapter?.setEmptyView(R.layout.layout_empty)
        }else{
            heartListenAdapter?.setNewData(mutableList)
        }
    }

    companion object {
        /**
         * Stores the given bundle, possibly null, as the fragment's arguments.
         */
        fun newInstance(args: Bundle?): RecommendFragment {
            return RecommendFragment().apply { arguments = args }
        }
    }
}
