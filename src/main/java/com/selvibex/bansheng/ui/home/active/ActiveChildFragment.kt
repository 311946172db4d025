/*
 * Shows a paged list of ActiveBean items for the type given in its arguments, with pull-to-refresh
 * and load-more. Each gesture sets the page counter p and asks the presenter for that page. The
 * presenter answers through getDynamicList, onError or onEmpty, and each of these closes both
 * refresh indicators. Page 1 replaces the rows and later pages are appended. A later page that
 * brings nothing rolls p back, so the next load-more asks for it again. Tapping a row opens
 * ActiveDetailActivity with that row's item.
 */
package com.selvibex.bansheng.ui.home.active

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.home.active.active_detail.ActiveDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_focus_living.*
import org.jetbrains.anko.internals.AnkoInternals

class ActiveChildFragment : BaseFragment<ActiveChildContract.Present>(), ActiveChildContract.View {


    /**
     * List type sent with every request. initAll replaces it with the "type" argument, or 1 when
     * that argument is absent.
     */
    var type = 1
    /**
     * Page last requested. It starts at 1, is raised before a load-more, and is lowered again when
     * that page fails or comes back empty.
     */
    var p = 1

    override fun getMPresenter(): ActiveChildContract.Present {
        val present = ActiveChildPresent()
        present.attachView(this)
        return present
    }

    companion object {
        fun newInstance(args: Bundle?): ActiveChildFragment {
            val fragment = ActiveChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_focus_living

    override fun initAll() {

        arguments?.let {

            type = it.getInt("type", 1)


        }

        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ActiveChildAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }


    override fun setListener() {

        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the call, so the first load-more after a refresh
                // requests page 2.
                p++
                mPresenter?.getDynamicList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getDynamicList(type, p)
            }
        })

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = this@ActiveChildFragment.adapter?.getItem(position)
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    ActiveDetailActivity::class.java,
                    arrayOf("bean" to item)
                )
            }

        })

        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val item = this@ActiveChildFragment.adapter?.getItem(position)
                when (view.id) {
                }
            }

        })
    }

    override fun processLogic() {
        // Fires the onRefresh path above, so the first load always requests page 1.
        srl?.autoRefresh()
    }


    var adapter: ActiveChildAdapter? = null

    override fun getContext() = mContext
    override fun getDynamicList(mutableList: List<ActiveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Example: after a refresh p is 1, so a list of 10 items replaces the rows. A null or
        // empty list clears the rows and shows layout_empty.
        if (p == 1) {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.setNewData(mutableList)
            } else {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }
        } else {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.addData(mutableList)
            } else {
                // Example: a load-more moved p from 2 to 3 and got nothing back, so p returns to 2
                // and the next load-more asks for page 3 again.
                p--
            }
        }
    }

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
}
