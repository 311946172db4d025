/*
 * Shows three lists for the signed-in user: followed hosts who are live now, followed hosts who
 * are not live, and collected parties. Each list has its own RecyclerView and adapter.
 * processLogic starts the refresh layout's auto-refresh, which runs onRefresh and then
 * refreshData. refreshData sends three presenter requests. The presenter answers through
 * getFollowsLiveOn, getFollowsLiveOff and collectionPartyList, each of which fills one adapter and
 * stops the refresh indicator. Tapping a row opens the room page, and tapping a section header
 * opens FocusMoreActivity on the matching tab index.
 */
package com.selvibex.bansheng.ui.home.focus

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.ui.home.focus.focus_more.FocusMoreActivity
import com.selvibex.bansheng.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living.FocusLivingBean
import com.selvibex.bansheng.ui.home.focus.focus_more.party_collection.PartyCollectionAdapter
import com.selvibex.bansheng.ui.home.focus.focus_more.party_collection.PartyCollectionBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_focus.*
import org.jetbrains.anko.support.v4.startActivity

class FocusFragment : BaseFragment<FocusContract.Present>(), FocusContract.View {


    override fun getLayoutRes(): Int {
        return R.layout.fragment_focus
    }

    override fun getMPresenter(): FocusContract.Present {
        val present = FocusPresent()
        present.attachView(this)
        return present
    }

    /**
     * The three adapters stay null until adapterBindToRecyclerView runs from initAll, and every
     * later use goes through a safe call.
     */
    private var adapterOff: NoLiveAdapter? = null

    private var adapterOn: LivingAdapter? = null

    private var adapterCollection: PartyCollectionAdapter? = null

    /**
     * Page counter: onRefresh resets it to 1, and onEmpty and onError decrement it. refreshData
     * passes page 1 literally, so this class never reads it when building a request.
     */
    private var p = 1

    override fun initAll() {
        adapterBindToRecyclerView()
    }

    override fun setListener() {
        // Load-more fetches nothing and only closes both indicators, so the lists change only on a
        // refresh.
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl?.finishRefresh()
                srl?.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新数据，重置页码
                p = 1
                refreshData()
            }
        })
        ll_living.setOnClickListener {
            //进入正在直播
            startActivity<FocusMoreActivity>("index" to 0)
        }
        ll_no_live.setOnClickListener {
            //进入预告直播
            startActivity<FocusMoreActivity>("index" to 1)
        }
        ll_collection.setOnClickListener {
            //进入收藏直播
            startActivity<FocusMoreActivity>("index" to 2)
        }
        // Because these listeners use safe calls on the adapters, they attach only if
        // adapterBindToRecyclerView has already run when setListener is called.
        adapterOn?.setOnItemClickListener { adapter, view, position ->
            val bean = adapterOn?.getItem(position)
            // A missing bean or party_id falls back to an empty id, and both follow lists open the
            // room with mode 2.
            RoomDetailActivity().enterRoomDetail(mContext, bean?.party_id?:"", 2, "MainActivity")
        }
        adapterOff?.setOnItemClickListener { adapter, view, position ->
            val bean = adapterOff?.getItem(position)
            RoomDetailActivity().enterRoomDetail(mContext, bean?.party_id?:"", 2, "MainActivity")
        }
        adapterCollection?.setOnItemClickListener { adapter, view, position ->
            val bean = adapterCollection?.getItem(position)
            // Collected parties are opened by their id field rather than party_id, falling back to
            // "0" and using mode 1.
            RoomDetailActivity().enterRoomDetail(mContext, bean?.id?:"0", 1, "MainActivity")
        }
    }

    override fun processLogic() {
        // Auto-refresh fires the onRefresh listener above, so the first load goes through the same
        // path as a pull-to-refresh.
        srl?.autoRefresh()
    }

    private fun adapterBindToRecyclerView() {
        // The live and not-live rows scroll sideways, while the collection list below scrolls
        // vertically.
        rv_living.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapterOn = LivingAdapter(ArrayList())
        adapterOn?.bindToRecyclerView(rv_living)

        rv_no_live.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapterOff = NoLiveAdapter(ArrayList())
        adapterOff?.bindToRecyclerView(rv_no_live)

        rv_collection.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapterCollection = PartyCollectionAdapter(ArrayList())
        adapterCollection?.bindToRecyclerView(rv_collection)
    }

    fun refreshData() {
        // The three requests are independent and may return in any order. The arguments are
        // is_online (1 live, 0 not live), then page, then pageNum, so the live row asks for page 1
        // with pageNum 3 and the not-live row asks for page 1 with pageNum 2.
        mPresenter?.getFollowsLive(1, 1, 3)
        mPresenter?.getFollowsLive(0, 1, 2)
        mPresenter?.collectionPartyList(1, 2)
    }

    override fun getFollowsLiveOn(mutableList: MutableList<FocusLivingBean>?) {
        // Each of the three callbacks closes the indicator, so it stops when the first response
        // arrives, even if the other two are still pending.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // A null or empty result clears old rows with a fresh list and shows the shared empty
        // layout inside that section only.
        if (mutableList.isNullOrEmpty()) {
            adapterOn?.setNewData(ArrayList())
            adapterOn?.setEmptyView(R.layout.layout_empty)
        } else {
            adapterOn?.setNewData(mutableList)
        }
    }

    override fun getFollowsLiveOff(mutableList: MutableList<FocusNoliveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (mutableList.isNullOrEmpty()) {
            adapterOff?.setNewData(ArrayList())
            adapterOff?.setEmptyView(R.layout.layout_empty)
        } else {
            adapterOff?.setNewData(mutableList)
        }
    }

    override fun collectionPartyList(mutableList: MutableList<PartyCollectionBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (mutableList.isNullOrEmpty()) {
            adapterCollection?.setNewData(ArrayList())
            adapterCollection?.setEmptyView(R.layout.layout_empty)
        } else {
            adapterCollection?.setNewData(mutableList)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Each empty or error callback lowers p by one, so after a failed refresh p goes from 1 to
        // 0.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    companion object {
        fun newInstance(args: Bundle?): FocusFragment {
            val fragment = FocusFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
