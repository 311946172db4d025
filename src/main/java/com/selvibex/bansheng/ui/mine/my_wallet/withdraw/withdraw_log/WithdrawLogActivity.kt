/*
 * Shows withdrawal records as a paged list with pull-to-refresh and load-more. Refresh sets the
 * page counter p to 1 and load-more raises it, each time asking the presenter for that page. The
 * presenter answers through withdrowRecord, which replaces the list for page 1 and appends for
 * later pages. p is shared between the listener and these callbacks, so empty and failed loads
 * step it back by one.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw.withdraw_log

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_recharge_log.*

class WithdrawLogActivity : BaseActivity<WithdrawLogContract.Present>(),WithdrawLogContract.View{
    // Page to request next. For example, load-more from 2 asks for 3, and if page 3 comes back
    // empty p returns to 2, so the next load-more asks for 3 again.
    var p: Int = 1
    var adapter: WithdrawLogAdapter? = null

    override fun getMPresenter(): WithdrawLogContract.Present {
        val present = WithdrawLogPresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getLayoutRes(): Int = R.layout.activity_recharge_log

    override fun processLogic() {
        // Starts a refresh, which goes through the listener set in setListener to load page 1.
        srl?.autoRefresh()
    }


    override fun initAll() {
        tv_title.text = "提现记录"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = WithdrawLogAdapter(ArrayList<WithdrawLogBean>())
        adapter?.bindToRecyclerView(rv)
    }


    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter()?.withdrowRecord(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getMPresenter()?.withdrowRecord(p)
            }
        })
    }


    override fun getContext(): Context {
        return getMContext()
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun withdrowRecord(mutableList: List<WithdrawLogBean>?) {
        // Both spinners are finished whatever the outcome, since this one callback serves refresh
        // and load-more alike.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1){
            // An empty or null first page clears old rows and shows layout_empty instead of
            // leaving stale data.
            if (mutableList?.size == 0 || mutableList == null){
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList?.size == 0 || mutableList == null){
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

}
