/*
 * Shows a user's gifts in a four-column grid, loaded through a presenter that getMPresenter
 * creates and attaches to this view. initAll reads user_id from the arguments and binds the
 * adapter. processLogic and each onResume reset the page counter and request data. The presenter
 * answers through getMyGiftWall, which stops the host MyInfoActivity's refresh layout and then
 * replaces or appends items depending on the page.
 */
package com.selvibex.bansheng.ui.mine.my_info.gift_wall

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_gift_wall.*

class GiftWallFragment : BaseFragment<GiftWallContract.Present>(), GiftWallContract.View {
    override fun getMPresenter(): GiftWallContract.Present = GiftWallPresent().apply {
        attachView(this@GiftWallFragment)
    }

    var user_id = ""

    // Page counter: 1 means the response replaces the list, higher values append; onError and
    // onEmpty decrement it.
    var p = 1

    var adapter: GiftWallAdapter? = null

    override fun getLayoutRes(): Int = R.layout.fragment_gift_wall

    override fun initAll() {
        // A missing user_id falls back to an empty string, which is still sent to the presenter.
        user_id = arguments?.getString("user_id") ?: ""
        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter = GiftWallAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun processLogic() {
        getData()
    }

    override fun setListener() {
        adapter?.setOnItemClickListener { adapter, view, i ->
            val item = this.adapter?.getItem(i)

        }
    }

    override fun getContext(): Context = mContext

    /**获取礼物墙*/
    override fun getMyGiftWall(data: MutableList<GiftWallBean>?) {

        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        (activity as MyInfoActivity).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()

        // On page 1 an empty or null result clears the list and shows layout_empty; on a later
        // page it only rolls p back by one.
        if (p == 1) {
            if (data == null || data.size == 0) {
                adapter?.setNewData(arrayListOf<GiftWallBean>())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(data)
            }
        } else {
            if (data == null || data.size == 0) {
                p--
            } else {
                adapter?.addData(data)
            }
        }
    }

    fun getData() {
        p = 1
        // Resetting p before the request makes the reply replace the grid rather than append to
        // it.
        mPresenter?.getMyGiftWall(user_id)
    }

    fun loadMore() {
    }

    override fun onError() {
        p--
    }

    override fun onEmpty() {
        p--
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    companion object {

        /**
         * The bundle is expected to carry "user_id"; a null bundle leaves it empty.
         */
        fun newInstance(args: Bundle?): GiftWallFragment {
            return GiftWallFragment().apply {
                this.arguments = args
            }
        }
    }
}
