/*
 * Shows the recharge history as a paged list with pull-to-refresh and load-more. The activity
 * keeps the current page in p and asks the presenter for that page. The presenter answers through
 * rechargeRecord, onError or onEmpty, and each of these first stops any running refresh or
 * load-more animation. Page 1 replaces the adapter's rows, and later pages are appended.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.recharge_log

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_recharge_log.*

class RechargeLogActivity : BaseActivity<RechargeLogContract.Present>(), RechargeLogContract.View {
    override fun getMPresenter(): RechargeLogContract.Present {
        val present = RechargeLogPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        tv_title.text = "充值记录"

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = RechargeLogAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
    }

    // Holds the page last requested. Refresh resets it to 1 and load-more advances it before the
    // request, so the callbacks can tell a first page from a later one.
    var p = 1
    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1

                mPresenter?.rechargeRecord(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++

                mPresenter?.rechargeRecord(p)
            }
        })
    }

    override fun processLogic() {
        // Starting the refresh layout runs onRefresh, so the first page loads through the same
        // path as a manual pull.
        srl?.autoRefresh()
    }

    override fun getContext(): Context = mContext

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        p--
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        p--
    }

    var adapter: RechargeLogAdapter? = null;
    override fun rechargeRecord(list: MutableList<RechargeLogBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // For example, after a refresh p is 1, so an empty result clears old rows and shows the
        // empty layout. On page 3 an empty result keeps the rows already shown.
        if (p == 1) {
            if (list == null || list.size == 0){
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }
        } else {
            if (list == null || list.size == 0) {
                // No more records: step the page counter back
                p--
            } else {
                adapter?.addData(list)
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_recharge_log
}
