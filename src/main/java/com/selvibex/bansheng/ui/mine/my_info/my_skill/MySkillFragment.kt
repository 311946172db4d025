/*
 * Shows a user's skills in a paged list, loading pages through the presenter and rebuilding from
 * page 1 on resume or after an edit. The page counter p is raised by loadMore, reset by getData,
 * and lowered again when a page is empty or fails, so the next loadMore asks for the same page.
 * Each result arrives in getMySkillList, which replaces the list on page 1 and appends it
 * otherwise. An edit dialog sends the new price and main flag to the presenter.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_skill

import android.content.Context
import android.os.Bundle
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.home.order.order_detail.OrderDetailActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.jetbrains.anko.internals.AnkoInternals

class MySkillFragment : BaseFragment<MySkillContract.Present>(), MySkillContract.View {


    companion object {

        fun newInstance(args: Bundle?): MySkillFragment {
            val fragment = MySkillFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: MySkillAdapter? = null
    /**
     * Page number sent with every list request; page 1 means a fresh list.
     */
    var p = 1

    var user_id = ""

    override fun getMPresenter(): MySkillContract.Present {
        val present = MySkillPresent()
        present.attachView(this)
        return present
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_skill
    }

    /**
     * Undoes the loadMore step: after loading page 3, an empty reply sets p to 2, so the next
     * loadMore asks for page 3 again.
     */
    override fun onEmpty() {
        p--
    }

    override fun onError() {
        p--
    }

    override fun initAll() {
        // With no arguments or no "user_id" entry, the id stays empty and is passed to both the
        // adapter and the presenter.
        user_id = arguments?.getString("user_id") ?: ""
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(getMContext())
        adapter = MySkillAdapter(arrayListOf(), user_id)
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            if (view.id == R.id.tv_edit) {
                // The dialog starts with the item's current price and is_main, or 0 when absent.
                // Its callback sends the item id with the new values, and success reloads through
                // editMySkillInfo.
                DialogEditSkill(
                    getMContext(), item?.price ?: "", item?.is_main ?: 0
                ) { price, is_main ->
                    mPresenter?.editMySkillInfo(item?.id ?: "", price, is_main)
                }.show()
            }
        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)

            // Opens the detail screen with the tapped item's id as the "auth_id" extra.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                OrderDetailActivity::class.java,
                arrayOf("auth_id" to item?.id)
            )

        }

        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {

        }

    }

    override fun processLogic() {
        getData()
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * The host must be MyInfoActivity, whose refresh layout is stopped before the data is applied.
     */
    override fun getMySkillList(mutableList: MutableList<MySkillBean>?) {
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        if (p == 1) {
            if (mutableList == null || mutableList?.size == 0) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            // On later pages, an empty or null result steps p back instead of clearing what is
            // already shown.
            if (mutableList == null || mutableList?.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

    override fun editMySkillInfo() {
        getData()
    }

    fun getData() {
        p = 1
        mPresenter?.getMySkillList(user_id, p)
    }

    fun loadMore() {
        p++
        mPresenter?.getMySkillList(user_id, p)
    }
}
