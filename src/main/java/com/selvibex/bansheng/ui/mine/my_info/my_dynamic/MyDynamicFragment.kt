/*
 * Shows a user's dynamic entries in a paged list. getData sets the page counter p to 1 and asks
 * the presenter, and loadMore increments p first. Replies come back in getMyDynamicList, which
 * ends the host's refresh and load-more states. On page 1 it replaces the list, and on later pages
 * it appends, stepping p back when a page comes back empty.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic.PostDynamicActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.jetbrains.anko.internals.AnkoInternals

class MyDynamicFragment : BaseFragment<MyDynamicContract.Present>(), MyDynamicContract.View {

    companion object {
        fun newInstance(args: Bundle?): MyDynamicFragment {
            val fragment = MyDynamicFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read from the "user_id" argument in initAll; it is the empty string when the argument is
     * absent.
     */
    var user_id = ""

    override fun getMPresenter(): MyDynamicContract.Present {
        return MyDynamicPresent().apply {
            this.attachView(this@MyDynamicFragment)
        }
    }

    var adapter: MyDynamicAdapter? = null

    override fun initAll() {

        user_id = arguments?.getString("user_id") ?: ""
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = MyDynamicAdapter(ArrayList<MyDymicBean>())
        adapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        view!!.findViewById<Button>(R.id.btn_submit).setOnClickListener { AnkoInternals.internalStartActivity(requireActivity(), PostDynamicActivity::class.java, emptyArray()) }
    }

    override fun processLogic() {
        getData()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_dynamic
    }

    override fun onEmpty() {
        p--
    }

    override fun onError() {
        // This undoes a loadMore increment. After a failed getData it leaves p at 0, so the next
        // loadMore asks for page 1.
        p--
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
    }

    var p = 1
    /**
     * The host must be a MyInfoActivity, since the refresh layout is looked up there by cast.
     */
    override fun getMyDynamicList(mutableList: MutableList<MyDymicBean>?) {
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        if (p == 1) {
            // An empty first page clears the old items and shows the empty layout.
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                // For example, if loadMore raised p to 2 and nothing came back, p returns to 1, so
                // the next loadMore asks for page 2 again.
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, including a return from the post screen opened in
        // setListener.
        getData()
    }

    fun getData() {
        p = 1
        mPresenter.getMyDynamicList(user_id, p)

    }

    fun loadMore() {

        p++
        mPresenter.getMyDynamicList(user_id, p)
    }


}
