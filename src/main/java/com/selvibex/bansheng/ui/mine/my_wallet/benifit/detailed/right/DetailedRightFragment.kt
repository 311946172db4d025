/*
 * Shows the sound-coin records as a paged, pull-to-refresh list. Refresh and load-more set the
 * page counter p and ask the presenter for that page. The answer arrives through
 * getMySoundCoinRecord, onEmpty or onError, and each of these stops both loading animations. Page
 * 1 replaces the list and later pages are appended.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_friend_child.*

class DetailedRightFragment : BaseFragment<DetailedRightContract.Present>(),DetailedRightContract.View{

    // Page last requested, counted from 1; an empty or failed answer lowers it again.
    var p = 1
    var adapter : DetailedRightAdapter?= null

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_friend_child
    }

    override fun getMPresenter(): DetailedRightContract.Present {
        val present = DetailedRightPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(getMContext())
        adapter = DetailedRightAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }


    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With p at 1, this requests page 2. If page 2 comes back empty, p returns to 1
                // and the next load-more asks for page 2 again.
                p += 1
                mPresenter?.getMySoundCoinRecord(2,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getMySoundCoinRecord(2,p)
            }

        })
    }

    // autoRefresh fires onRefresh, so the first page loads through the same path as a manual pull.
    override fun processLogic() {
        //请求一次接口
        srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return getMContext()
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

    //右侧
    override fun getMySoundCoinRecord(mutableList: List<DetailedRightBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1){
            if (mutableList == null || mutableList.size == 0){
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(mutableList)
            }
        }else{
            if (mutableList == null || mutableList.size == 0){
                // Undo the increment from onLoadMore so the same page is requested next time.
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }


    //伴生对象
    companion object {
        fun newInstance(args: Bundle?): DetailedRightFragment {
            val fragment = DetailedRightFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
