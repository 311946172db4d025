/*
 * Shows the list of invited users in a pull-to-refresh RecyclerView. initAll binds an empty
 * MyInvitationAdapter, and processLogic starts an automatic refresh whose onRefresh resets p to 1
 * and asks the presenter for users. The presenter answers through getMyUsers or onError. Every
 * callback first closes both the refresh and load-more indicators, and p decides whether a
 * response replaces the list or is appended to it.
 */
package com.selvibex.bansheng.ui.mine.invitation.myinvitation

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_invitation.*

class MyInvitationActivity : BaseActivity<MyInvitationContract.Present>(), MyInvitationContract.View {

    /**
     * 我的邀请好友适配器
     */
    var adapter: MyInvitationAdapter? = null

    var pretype: Int = 1
    // Page counter: when it is 1 a response replaces the list, and any other value appends it.
    // Only onRefresh sets it, always to 1.
    var p = 1

    override fun initAll() {
        tv_title.text = "我的推荐"
        rv.layoutManager = LinearLayoutManager(mContext)
        //获取类型
        pretype = intent?.getIntExtra("type", 1) ?: 1
        //适配器赋值
        adapter = MyInvitationAdapter(arrayListOf())
        // Starting from an empty list lets the first response replace it through setNewData.
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Loading more only closes both indicators and requests nothing.
                srl?.finishRefresh()
                srl?.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getMyUsers()
            }

        })

    }

    override fun processLogic() {
        // Shows the refresh animation and fires onRefresh, which sends the first request.
        srl?.autoRefresh()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_invitation
    }


    override fun getContext(): Context {
        return mContext
    }

    // Each call builds a new presenter and attaches this activity as its view.
    override fun getMPresenter(): MyInvitationContract.Present {
        val mPresenter = MyInvitationPresent()
        mPresenter.attachView(this)
        return mPresenter
    }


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

    override fun getMyUsers(bean: MyInvitationBean?) {
        val list = bean?.data
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // On page 1, a null or empty result clears the list and shows layout_empty. On later pages
        // it only steps p back by one.
        if (p == 1) {
            if (list == null || list.size == 0) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }
        } else {
            if (list == null || list.size == 0) {
                p--
            } else {
                adapter?.addData(list)
            }
        }
    }


}
