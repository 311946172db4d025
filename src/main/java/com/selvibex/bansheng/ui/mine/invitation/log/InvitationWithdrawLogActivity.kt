/*
 * Shows a paged, pull-to-refresh list of referral income records for the type passed in the
 * intent. The activity keeps the page in p and the type in pretype, and asks the presenter for a
 * page. The presenter answers through getRebateList or onError. Refresh resets p to 1 and replaces
 * the list, while load-more raises p and appends.
 */
package com.selvibex.bansheng.ui.mine.invitation.log

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_invitation_income_list.*

class InvitationWithdrawLogActivity :
    BaseActivity<InvitationWithdrawLogContract.Present>(),
    InvitationWithdrawLogContract.View {

    var adapter: InvitationWithdrawLogAdapter? = null
    // Sent as user_type; values 1 and 2 set the two titles in initAll, and any other value keeps
    // the layout's title.
    var pretype: Int = 1
    // Page last requested; each failed or empty page lowers it by one.
    var p = 1
    // Each call builds a new presenter bound to this view.
    override fun getMPresenter(): InvitationWithdrawLogContract.Present {
        return InvitationWithdrawLogPresent().apply { attachView(this@InvitationWithdrawLogActivity) }
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_income_list
    }

    override fun initAll() {
        pretype = intent?.getIntExtra("type", 1) ?: 1
        when (pretype) {
            1 -> {
                tv_title.text = "直属推荐收益"
            }
            2 -> {
                tv_title.text = "下属推荐收益"
            }
        }
        rv.layoutManager = LinearLayoutManager(mContext)

        adapter= InvitationWithdrawLogAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                getMPresenter()?.getRebateList(p, pretype)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p =  1
                getMPresenter()?.getRebateList(p, pretype)
            }
        })
    }

    override fun processLogic() {
        // Fires onRefresh, so the first load is page 1.
        srl?.autoRefresh()
    }

    override fun getContext(): Context =         mContext


    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p -= 1
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p -= 1
    }

    override fun getRebateList(bean: InvitationWithdrawLogBean?) {

        var list: List<InvitationWithdrawLogBean.DataDTO>? = bean?.data
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // An empty first page clears the list and shows the empty layout.
        if (p == 1) {
            if (list.isNullOrEmpty()) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }
        } else {
            if (list.isNullOrEmpty()) {
                // Undo the increment so the next load-more asks again, e.g. p 3 back to 2, then 3.
                p -= 1
            } else {
                adapter?.addData(list)
            }
        }
    }
}
