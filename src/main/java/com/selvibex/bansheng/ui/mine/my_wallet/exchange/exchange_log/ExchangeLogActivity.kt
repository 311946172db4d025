/*
 * Shows a paged list of exchange records in one RecyclerView, using the "type" intent extra to
 * choose between a money list and a jewel list. initAll creates both adapters, but processLogic
 * binds only the one for the current type and then loads page 1. Pull-to-refresh resets p to 1,
 * and load-more increments p before it makes the request. The view callbacks replace the list on
 * page 1 and append to it on later pages. They roll p back when a page fails or comes back empty,
 * so the next load-more asks for the same page again.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange.exchange_log

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_recharge_log.*

class ExchangeLogActivity : BaseActivity<ExchangeLogContract.Present>(),ExchangeLogContract.View{

    // Current page number. Load-more increments it before the request, and an empty or failed
    // result decrements it.
    private var p = 1
    private var adapterMoney : ExchangeLogAdapterMoney?=null//钱
    private var adapterJewel : ExchangeLogAdapterJewel?=null//钻石
    // A value other than "Money" or "Jewel" matches no when branch, so no adapter is bound and
    // nothing is requested.
    private var type = "Money"
    override fun getLayoutRes(): Int {
        return R.layout.activity_recharge_log
    }

    override fun getMPresenter(): ExchangeLogContract.Present {
        return ExchangeLogPresent().apply { attachView(this@ExchangeLogActivity) }
    }

    override fun initAll() {
        tv_title.text = "兑换记录"
        // A missing extra falls back to "Money".
        this.type = intent?.getStringExtra("type") ?: "Money"
        val linearLayoutManager = LinearLayoutManager(mContext)//建立线性
        rv.layoutManager = linearLayoutManager//绑定new到rv上
        adapterMoney = ExchangeLogAdapterMoney(arrayListOf())
        adapterJewel = ExchangeLogAdapterJewel(arrayListOf())
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    p=1
                    when(type){
                        "Money"-> mPresenter?.rechargeRecord(p)
                        "Jewel"-> mPresenter?.exchsoundRecord(p)
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    p++
                    when(type){
                        "Money"-> mPresenter?.rechargeRecord(p)
                        "Jewel"-> mPresenter?.exchsoundRecord(p)
                    }
                }
            })
        }
    }

    override fun processLogic() {
        when(type){
            "Money"->{
                adapterMoney?.bindToRecyclerView(rv)
                mPresenter?.rechargeRecord(p)
            }
            "Jewel"->{
                adapterJewel?.bindToRecyclerView(rv)
                mPresenter?.exchsoundRecord(p)
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    // Rolls the page back after nothing arrives. For example, a load-more that moved p from 2 to 3
    // returns p to 2.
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

    override fun rechargeRecord(mutableList: MutableList<ExchangeLogBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list. A null or empty page 1 clears the rows first and then
        // shows layout_empty.
        if (p == 1) {
            if(mutableList==null||mutableList.size==0){
                adapterMoney?.setNewData(arrayListOf())
                adapterMoney?.setEmptyView(R.layout.layout_empty)
            }else{
                adapterMoney?.setNewData(mutableList)
            }
        }else{
            // An empty later page means there are no more records, so p is rolled back and the
            // same page is requested on the next load-more.
            if(mutableList==null||mutableList.size==0){
                p--
            }else{
                adapterMoney?.addData(mutableList)
            }
        }
    }

    override fun exchsoundRecord(mutableList: MutableList<ExchangeLogBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            if(mutableList==null||mutableList.size==0){
                adapterJewel?.setNewData(arrayListOf())
                adapterJewel?.setEmptyView(R.layout.layout_empty)
            }else{
                adapterJewel?.setNewData(mutableList)
            }
        }else{
            if(mutableList==null||mutableList.size==0){
                p--
            }else{
                adapterJewel?.addData(mutableList)
            }
        }
    }

}
