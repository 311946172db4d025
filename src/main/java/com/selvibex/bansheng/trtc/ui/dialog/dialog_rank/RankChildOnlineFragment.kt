/*
 * Lists the online members of one party, page by page. initAll reads the party id from the
 * arguments. The refresh and load-more listeners send that id and the page counter p to the
 * presenter. The presenter answers through getListOline or onError, and getListOline resets, fills
 * or extends the adapter depending on p. Because p is shared between the requests and the
 * callbacks, every callback has to keep it matched to the page actually shown.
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

class RankChildOnlineFragment : BaseFragment<RankChildContract.Present>(), RankChildContract.View {

    // If the arguments carry no party id, this stays empty and is sent to the server as it is.
    var party_id: String = ""
    override fun getLayoutRes(): Int =         R.layout.fragment_rank_child2


    override fun getMPresenter(): RankChildContract.Present {
            val rankChildPresent = RankChildPresent()
            rankChildPresent.attachView(this)
            return rankChildPresent
        }


    var adapter: RankChildOnlineAdapter? = null

    var type = 1
    override fun initAll() {
        type = arguments?.getInt("type") ?: 1
        party_id = arguments?.getString("party_id") ?: ""
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = RankChildOnlineAdapter(ArrayList<RankBean.RankListkBean>(), type)
        adapter?.bindToRecyclerView(rv)
    }


    // Page counter shared by the listeners and the result callbacks. For example, a failed
    // load-more from 2 to 3 is rolled back to 2.
    var p = 1
    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getListOline(party_id, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getListOline(party_id, p)
            }
        })
        // The posted payload is the row's id field, unlike RankChildFragment2, which posts
        // user_id.
        adapter?.setOnItemClickListener { _, _, position ->
            EventBusUtils.post(EventBusUtils.EventMessage(202, adapter?.getItem(position)?.id))
        }
    }

    override fun processLogic() {
        // The first page is requested directly with the starting p, without going through the
        // refresh layout.
        mPresenter?.getListOline(party_id, p)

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

    override fun getList(mutableList: MutableList<RankBean.RankListkBean>?) {
        // Not used here
    }
    override fun getListOline(mutableList: MutableList<RankBean.RankListkBean>?) {
        //请求数据时候页面的结束刷新方法
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list. An empty or null result clears the rows and shows the
        // layout_empty view.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList<RankBean.RankListkBean>())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            // An empty later page leaves the rows as they are and steps p back. The next load-more
            // then asks for the same page again.
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                // A non-empty later page is appended below the rows already shown.
                adapter?.addData(mutableList)
            }
        }
    }


    fun setData(rankList: MutableList<RankBean.RankListkBean>) {
        adapter?.setNewData(rankList)
    }

    companion object {

        fun newInstance(args: Bundle?): RankChildOnlineFragment {
            val fragment = RankChildOnlineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
