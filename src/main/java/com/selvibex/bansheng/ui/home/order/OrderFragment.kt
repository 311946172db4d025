/*
 * Shows a two-column grid of orders filtered by skill, recommendation flag and gender, with
 * pull-to-refresh and load-more paging. The page counter p is shared state. Refresh sets p to 1,
 * and load-more increments it before sending the request. The empty, error and empty-page paths
 * decrement p to undo that advance. Page 1 results replace the list and later pages are appended.
 * A gender change arrives as EventBus event 1003 and triggers an auto refresh, and tapping an item
 * opens the detail screen.
 */
package com.selvibex.bansheng.ui.home.order

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.home.order.order_detail.OrderDetailActivity
import com.selvibex.bansheng.util.EventBusUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_order.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class OrderFragment : BaseFragment<OrderContract.Present>(),OrderContract.View {

    var adapter:OrderAdapter?=null

    var skill_id = "" //技能
    var is_recommend=0 //是否推荐
    /**
     * -1 is the gender value sent until an event supplies one.
     */
    var gender=-1 //男女
    var p=1 //页码

    override fun getLayoutRes(): Int {
        return R.layout.fragment_order
    }

    override fun getMPresenter(): OrderContract.Present {
        return OrderPresent().apply {
            attachView(this@OrderFragment)
        }
    }

    companion object{
        fun newInstance(args: Bundle?):OrderFragment{
            val fragment= OrderFragment()
            fragment.arguments=args
            return fragment
        }
    }

    override fun initAll() {
        EventBusUtils.register(this)

        // Missing arguments fall back to an empty skill id and a recommendation flag of 0.
        skill_id=arguments?.getString("skill_id")?:""
        is_recommend=arguments?.getInt("is_recommend")?:0

        rv.layoutManager=GridLayoutManager(mContext,2)
        var lists:MutableList<OrderBean> = mutableListOf()
        adapter= OrderAdapter(lists)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {

        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is advanced before the request is sent, so a failed or empty load must
                // decrement it again.
                p++
                mPresenter?.getReciveList(skill_id, gender, is_recommend, p)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getReciveList(skill_id, gender, is_recommend, p)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            var bean = this@OrderFragment.adapter?.getItem(position)

            // The item's id is passed under the key "auth_id".
            startActivity<OrderDetailActivity>(
                Pair("auth_id",bean?.id)
            )

        }
    }

    override fun processLogic() {
        mPresenter?.getReciveList(skill_id, gender, is_recommend, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Undoes the page advance. For example, a load-more that moved p from 2 to 3 and then found
     * nothing leaves p back at 2.
     */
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

    override fun getReciveCommentList(mutableList: MutableList<OrderBean>?) {

    }

    override fun getReciveList(mutableList: MutableList<OrderBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // An empty first page clears the list and shows the empty layout.
        if (p == 1) {
            if (mutableList == null || mutableList?.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList?.size == 0) {
                // An empty later page rolls p back, so the next load-more asks for the same page
                // again.
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        // Event 1003 must carry the gender as an Int, otherwise the cast throws. autoRefresh runs
        // onRefresh, which resets p to 1 and fetches the list again.
        if (event.code==1003){
            gender=event.data as Int
            srl?.autoRefresh()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initAll.
        EventBusUtils.unregister(this)
    }

}
