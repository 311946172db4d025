/*
 * Shows a paginated user list in a pull-to-refresh RecyclerView, where the "type" argument
 * (default 1) decides whether rows use user_id and is_focus or fans_id and is_hu. The refresh
 * layout's callbacks ask the presenter for a page, and the presenter answers through
 * getFollowsUser, onEmpty or onError, which stop the spinner and adjust the page counter p.
 * Tapping a row opens MyInfoActivity for that row's id. Tapping tv_attention sends a follow or
 * unfollow request, after which addFollows flips the row's flag and redraws. The click listeners
 * are attached only if initAll has already created the adapter.
 */
package com.selvibex.bansheng.ui.mine.my_friend

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_my_friend_child.view.*

import org.jetbrains.anko.startActivity

class MyFriendChildFragment : BaseFragment<MyFriendChildContract.Present>(), MyFriendChildContract.View {

    override fun getLayoutRes(): Int = R.layout.activity_my_friend_child

    companion object {
        /**
         * The bundle is stored as given, so a null bundle or one without "type" leaves type at 1.
         */
        fun newInstance(args: Bundle?): MyFriendChildFragment {
            val fragment = MyFriendChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getMPresenter(): MyFriendChildContract.Present =
            MyFriendChildPresent().apply { attachView(this@MyFriendChildFragment) }

    var adapter: MyFriendChildAdapter? = null
    /**
     * A value of 1 selects the user_id and is_focus fields, and any other value selects fans_id
     * and is_hu; it is also sent to the server as "type".
     */
    var type = 1
    override fun initAll() {
        type = arguments?.getInt("type", 1) ?: 1
        view!!.rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyFriendChildAdapter(mutableListOf(), type)
        adapter?.bindToRecyclerView(view!!.rv)
    }

    /**
     * Holds the last requested page. It is raised before a load-more request and lowered when that
     * request returns nothing or fails, so the next load-more asks for the same page again; for
     * example p=2, load more gives 3, an empty reply brings it back to 2.
     */
    var p = 1
    override fun setListener() {
        view!!.srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.getFollowsUser(p, type)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes getFollowsUser replace the list instead of appending
                // to it.
                p = 1
                mPresenter?.getFollowsUser(p, type)
            }
        })
        adapter?.setOnItemClickListener { adapter, view, position ->
            var item = this.adapter?.getItem(position)
            if (type == 1) {
                requireActivity().startActivity<MyInfoActivity>(
                        "user_id" to item?.user_id
                )
            } else {
                requireActivity().startActivity<MyInfoActivity>(
                        "user_id" to item?.fans_id
                )
            }
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            var item = this.adapter?.getItem(position)
            when (view.id) {
                R.id.tv_attention -> {
                    if (type == 1) {
                        // A flag of 0 sends action 1 and a flag of 1 sends action 2; a null item
                        // or any other flag sends nothing.
                        when (item?.is_focus) {
                            0 -> {
                                mPresenter?.addFollows(item?.user_id ?: "", 1, position)
                            }
                            1 -> {
                                mPresenter?.addFollows(item?.user_id ?: "", 2, position)
                            }
                        }
                    } else {
                        when (item?.is_hu) {
                            0 -> {
                                mPresenter?.addFollows(item?.fans_id ?: "", 1, position)
                            }
                            1 -> {
                                mPresenter?.addFollows(item?.fans_id ?: "", 2, position)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun processLogic() {
        // autoRefresh fires onRefresh, so the first load goes through the same page-1 path.
        view!!.srl?.autoRefresh()
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * A failed first-page refresh brings p to 0, so the next load-more requests page 1 and
     * getFollowsUser then replaces the list.
     */
    override fun onEmpty() {
        view!!.srl?.finishRefresh()
        view!!.srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        view!!.srl?.finishRefresh()
        view!!.srl?.finishLoadMore()
        p--
    }

    override fun getFollowsUser(mutableList: MutableList<MyFriendBean>?) {
        view!!.srl?.finishRefresh()
        view!!.srl?.finishLoadMore()
        // On page 1, an empty reply clears the list and shows layout_empty; on a later page, an
        // empty reply undoes the increment.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    /**
     * is_focus here is the action code that was sent: 1 sets the row flag to 1 and 2 sets it to 0.
     * notifyDataSetChanged then redraws every row.
     */
    override fun addFollows(is_focus: Int, position: Int) {
        var item = adapter?.getItem(position)
        if (type == 1) {
            when (is_focus) {
                1 -> {
                    item?.is_focus = 1
                }
                2 -> {
                    item?.is_focus = 0
                }
            }
        } else {
            when (is_focus) {
                1 -> {
                    item?.is_hu = 1
                }
                2 -> {
                    item?.is_hu = 0
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }
}
