/*
 * Shows a paged list of records in a pull-to-refresh list. A refresh or load-more gesture sets the
 * page counter p and asks the presenter for that page. The presenter answers through
 * getMySoundCoinRecord, onEmpty or onError. Each of these stops the spinners and either fills the
 * adapter or undoes the page step.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.left

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right.DetailedRightBean
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right.DetailedRightContract
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right.DetailedRightPresent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class DetailedFragment : BaseFragment<DetailedRightContract.Present>(), DetailedRightContract.View {

    /**
     * Page of the latest request. onRefresh resets it to 1 and onLoadMore advances it before the
     * presenter call, so the callbacks see the page that was asked for.
     */
    var p: Int = 1
    var adapter: DetailedAdapter? = null
    override fun getMPresenter(): DetailedRightContract.Present {
        val present = DetailedRightPresent()
        present.attachView(this)
        return present
    }

    override fun processLogic() {
        // Starts the first load by triggering the refresh listener, which requests page 1.
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        view?.findViewById<RecyclerView>(R.id.rv)?.layoutManager = LinearLayoutManager(mContext)
        adapter = DetailedAdapter(mutableListOf())
        // Binding to the list is what lets setEmptyView later show layout_empty inside it.
        adapter?.bindToRecyclerView(view?.findViewById(R.id.rv))
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_friend_child
    }

    override fun setListener() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)
            ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    p += 1
                    mPresenter?.getMySoundCoinRecord(1, p)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    p = 1
                    mPresenter?.getMySoundCoinRecord(1, p)
                }
            })
    }

    override fun onEmpty() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p -= 1
    }

    /**
     * Like onEmpty, this undoes the page step. A failed load of page 3 returns p to 2, so the next
     * load more asks for page 3 again.
     */
    override fun onError() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p -= 1
    }

    override fun getMySoundCoinRecord(mutableList: List<DetailedRightBean>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Page 1 replaces the list and shows layout_empty when no rows arrive. Later pages append.
        // An empty later page steps p back so it is requested again on the next load more.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
                return
            }
            adapter?.setNewData(mutableList)
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p -= 1
                return
            }
            adapter?.addData(mutableList)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): DetailedFragment {
            val fragment = DetailedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
