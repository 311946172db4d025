/*
 * Shows one ranking list whose rows are drawn by RankChildAdapter. Pull-to-refresh is switched
 * off, so only load-more reaches the presenter, which asks for page p. Of the view callbacks here,
 * getList, onEmpty and onError close the loading indicators, and the last two also step p back.
 * Rows enter the list only through setData, which an outside caller uses to replace the whole
 * list.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_rank_child2.*

class RankChildFragment2 : BaseFragment<RankChildContract.Present>(), RankChildContract.View {


    // Current page number. onLoadMore raises it before the request, and onEmpty or onError lower
    // it again. A failed load of page 2 therefore returns p to 1, and the next load-more asks for
    // page 2 again.
    var p = 1

    override fun getMPresenter(): RankChildContract.Present {
            val rankChildPresent = RankChildPresent()
            rankChildPresent.attachView(this)
            return rankChildPresent
        }


    var adapter: RankChildAdapter? = null

    var type = 1
    override fun initAll() {
        // The 1 fallback applies only when arguments is null. If the bundle exists but has no
        // "type" key, Bundle.getInt returns 0.
        type = arguments?.getInt("type") ?: 1

        rv.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts empty and receives the ranking type, which it may use to vary how
        // rows are drawn.
        adapter = RankChildAdapter(ArrayList<RankBean.RankListkBean>(), type)
        adapter?.bindToRecyclerView(rv)
        // With refresh disabled, the user can only trigger load-more from this layout.
        srl?.setEnableRefresh(false)
    }


    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getList(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getList(p)
            }
        })
        // Code 202 is posted with the tapped row's user_id. If getItem finds no row at that
        // position, the payload is null.
        adapter?.setOnItemClickListener { _, _, position ->
            EventBusUtils.post(EventBusUtils.EventMessage(202, adapter?.getItem(position)?.user_id))
        }
    }

    override fun processLogic() {
        // If the refresh actually runs, onRefresh resets p to 1 and requests the first page.
        srl?.autoRefresh()
    }

    override fun getContext(): Context =         mContext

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

    // This stops the indicators only. The returned rows are not put into the adapter here.
    override fun getList(mutableList: MutableList<RankBean.RankListkBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
    }

    override fun getListOline(mutableList: MutableList<RankBean.RankListkBean>?) {
        // Not used here
    }


    override fun getLayoutRes(): Int =         R.layout.fragment_rank_child2


    // Replaces every row currently shown with the given list.
    fun setData(rankList: MutableList<RankBean.RankListkBean>) {
        adapter?.setNewData(rankList)
    }

    companion object {

        fun newInstance(args: Bundle?): RankChildFragment2 {
            val fragment = RankChildFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
