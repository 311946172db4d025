/*
 * Shows the user's blocked list as a paged, refreshable list and lets the user unblock entries or
 * open a blocked user's profile. Pull-to-refresh resets the page counter p to 1, and load-more
 * advances it before asking the presenter for that page. Results come back through getBlacklist,
 * onEmpty or onError, which close the refresh and load-more spinners and decide whether to replace
 * rows, append rows or step p back. Deleting a row first goes through the presenter's server call,
 * and only its success callback removes the user from the IM SDK blacklist and drops the row.
 */
package com.selvibex.bansheng.ui.mine.setting.black_list

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlinx.android.synthetic.main.activity_black_list.*
import org.jetbrains.anko.startActivity

class BlackListActivity : BaseActivity<BlackListContract.Present>(), BlackListContract.View {
    /**
     * The presenter is attached to this activity as soon as it is built, so its callbacks can
     * reach this view.
     */
    override fun getMPresenter(): BlackListContract.Present = BlackListPresent().apply { attachView(this@BlackListActivity) }
    var adapter: BlackListAdapter? = null
    override fun initAll() {
        tv_title.text = "黑名单管理"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = BlackListAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting p to 1 is what makes getBlacklist replace the list instead of appending
                // to it.
                p=1
                mPresenter?.getBlacklist(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is advanced before the request, so a page that brings nothing must step it
                // back, or the next load-more would skip a page.
                p++
                mPresenter?.getBlacklist(p)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter?.getItem(position) as? BlackListBean
            // Passes the blocked user's id, which may be null, under the key "user_id".
            startActivity<MyInfoActivity>("user_id" to bean?.black_user_id)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter?.getItem(position) as? BlackListBean
            when(view.id){
                R.id.tv_delete ->{
                    // Sends the blacklist record id, or an empty string when it is missing, along
                    // with the row position; the row stays until the presenter calls
                    // removeUserBlack.
                    mPresenter?.removeUserBlack(bean?.id?:"",position)
                }
            }
        }
    }

    override fun processLogic() {
        // autoRefresh fires onRefresh, so the first load takes the same path with p = 1.
        srl?.autoRefresh()
    }

    override fun getLayoutRes() = R.layout.activity_black_list

    override fun getContext(): Context = mContext

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Undoes the load-more increment, so the next load-more asks for the same page again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    // Current page of the blacklist
    var p =1
    override fun getBlacklist(mutableList: MutableList<BlackListBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 means a refresh, so the rows are replaced and an empty result shows the empty
        // layout.
        if(p==1){
            if(mutableList ==null || mutableList.size==0){
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(mutableList)
            }
        }else{
            if(mutableList ==null || mutableList.size==0){
                // For example, when page 3 comes back empty, p returns to 2 and the next load-more
                // requests page 3 again.
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }

    /**
     * position is the one captured when the row was clicked, and it is used both to read the IM
     * user id and to remove the row.
     */
    override fun removeUserBlack(position: Int) {
        // Also remove the user from the IM blacklist, then drop the row
        V2TIMManager.getFriendshipManager().deleteFromBlackList(mutableListOf(adapter?.getItem(position)?.black_user_id),object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
            // An IM failure is ignored here, so the row stays on screen.
            override fun onError(p0: Int, desc: String?) {

            }

            override fun onSuccess(p0: List<V2TIMFriendOperationResult>?) {
                adapter?.remove(position)
                // Once the last row has been removed, the empty layout is shown.
                if(adapter?.data == null || adapter?.data?.size ==0){
                    adapter?.setNewData(mutableListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                }
            }
        })
    }
}
