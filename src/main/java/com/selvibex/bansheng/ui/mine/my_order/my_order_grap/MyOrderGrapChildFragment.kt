/*
 * Shows one paged list of orders, filtered by the status and type read from its arguments. The
 * page counter p is shared state: a refresh resets it to 1, load-more advances it before
 * requesting, and an empty or failed response steps it back. Row actions send a status change or a
 * comment to the presenter, and each completion callback refreshes the list from page 1.
 */
package com.selvibex.bansheng.ui.mine.my_order.my_order_grap

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.home.active.active_detail.DialogCommentActive
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_my_order_grap_child.*

import org.jetbrains.anko.support.v4.startActivity

class MyOrderGrapChildFragment : BaseFragment<MyOrderGrapChildContract.Present>(),MyOrderGrapChildContract.View{
    /**
     * Steps p back so that the page which returned nothing is requested again on the next
     * load-more.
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

    override fun getMPresenter(): MyOrderGrapChildContract.Present =          MyOrderGrapChildPresent().apply { attachView(this@MyOrderGrapChildFragment) }

    var adapter:MyOrderGrapChildAdapter? = null
    var type = 1
    var status = 1
    var p = 1
    companion object {
        fun newInstance(args: Bundle?): MyOrderGrapChildFragment {
            val fragment = MyOrderGrapChildFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun initAll() {
        // A missing arguments bundle falls back to 1, but a bundle that lacks the key yields
        // Bundle.getInt's default of 0.
        type = arguments?.getInt("type")?:1
        status = arguments?.getInt("status")?:1
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyOrderGrapChildAdapter(mutableListOf(),type)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p advances before the request, and the response handlers undo it if the page
                // came back empty or failed.
                p++
                mPresenter?.getOrderList(status,type,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getOrderList(status,type,p)
            }
        })

        // The codes sent to changeOrder match the statuses the adapter reads: -2 to cancel, 2 to
        // grab, 3 to complete.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            when(view.id){
                R.id.tv_cancel->{
                    mPresenter?.changeOrder(item?.order_no,-2)   //取消订单
                }
                R.id.tv_grap->{
                    mPresenter?.changeOrder(item?.order_no,2)   //抢单
                }
                R.id.iv_head->{
                    startActivity<MyInfoActivity>("user_id" to item?.user_id)
                }
                R.id.tv_completed->{
                    mPresenter?.changeOrder(item?.order_no,3)   //完成订单
                }
                R.id.tv_value->{
                    val dialogCommentActive = DialogCommentActive(mContext, "请输入评价内容"){
                        mPresenter?.addOrderComment(item?.order_no?:"",it)
                        true
                    }
                    dialogCommentActive.show()
                }
            }
        }
    }

    override fun processLogic() {
        // autoRefresh fires the listener's onRefresh, so the first load takes the same page-1
        // path.
        srl?.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, in addition to the load started in processLogic.
        srl?.autoRefresh()
    }

    override fun getLayoutRes(): Int =         R.layout.fragment_my_order_grap_child

    override fun getContext(): Context {
        return mContext;
    }

    override fun getOrderList(mutableList: MutableList<MyOrderGrapBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the list and later pages append. For example, load-more raises p from 2
        // to 3, page 3 comes back empty, p returns to 2, and the next load-more asks for page 3
        // again.
        if(p==1){
            if(mutableList==null||mutableList?.size==0){
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else
                adapter?.setNewData(mutableList)
        }else{
            if(mutableList==null||mutableList?.size==0){
                p--
            }else
                adapter?.addData(mutableList)
        }
    }

    /**
     * Refreshing from page 1 rebinds the changed row with its new status and buttons.
     */
    override fun changeOrder() {
        srl?.autoRefresh()
    }

    override fun addOrderComment() {
        srl?.autoRefresh()
    }
}
