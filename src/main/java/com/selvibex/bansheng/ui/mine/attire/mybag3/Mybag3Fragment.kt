/*
 * Shows a user's bag items of one type in a paged three-column grid and lets them select an item,
 * preview its SVGA animation, and put it on or take it off. processLogic requests page p and the
 * jewel balance, and the presenter answers through the View callbacks here. Tapping a tile marks
 * it as the only checked item, and setStatus sets the action button. Pressing tv_take sends the
 * checked id with use_type, and its callback refreshes, which resets p to 1 and reloads page one.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag3

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.mine.attire.mybag.MyBagBean
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_bag3.*
import java.net.URL

class Mybag3Fragment : BaseFragment<MyBag3Contract.Present>(), MyBag3Contract.View {
    var adapter: MyBag3Adapter? = null
    /**
     * Page index for getBackAttireList; it starts at 1 and is stepped back whenever a requested
     * page produces nothing.
     */
    private var p = 1
    var type = 1
    private var attire_id: String = ""
    /**
     * Sent with toUsingAttire: 1 asks to use the item, 2 asks to take it off, as set by setStatus.
     */
    private var use_type = 1
    override fun getMPresenter(): MyBag3Contract.Present {
        return MyBag3Present().apply {
            attachView(this@Mybag3Fragment)
        }
    }

    override fun initAll() {
        // The item category comes from the "type" argument and defaults to 1 when arguments or the
        // key are missing.
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = MyBag3Adapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter()?.getBackAttireList(p, type)
                // A refresh replaces the list and clears the selection, so the action button is
                // hidden until an item is picked again.
                tv_take.visibility = View.INVISIBLE
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getMPresenter()?.getBackAttireList(p, type)
            }

        })
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
            // Clearing every flag first keeps at most one item checked, which tv_take relies on
            // when it reads the first checked entry.
            adapter?.data?.forEach {
                it.isChecked = false
            }
            item?.isChecked = true
            attire_id = item?.id ?: ""
            adapter?.notifyDataSetChanged()
            setStatus()
        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = adapter?.getItem(position)
            when (view.id) {
                R.id.iv_play -> {
                    var parser = SVGAParser(mContext)
                    // gif_image is parsed as an SVGA file from its URL and played in
                    // animationView; a failed parse only shows a toast.
                    parser.decodeFromURL(URL(item?.gif_image), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            animationView.videoItem = videoItem
                            animationView.startAnimation()
                        }

                        override fun onError() {
                            ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                        }
                    })
                }
            }
        }
        tb_buy.setOnClickListener {
        }
        tv_take.setOnClickListener {
            val filter = adapter?.data?.filter { it.isChecked }
            if (filter.isNullOrEmpty()) {
                ToastUtils.showShort("请选择")
                return@setOnClickListener
            }
            attire_id = filter[0].id
            getMPresenter()?.toUsingAttire(attire_id, use_type)
        }

    }

    override fun processLogic() {
        getMPresenter()?.getBackAttireList(p, type)
        getMPresenter()?.getUserJewel()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Undoes the p++ from onLoadMore so the next load-more asks for the same page again;
        // onError does the same.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getBackAttireList(mutableList: MutableList<MyBagBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the adapter data, while later pages append. An empty first page shows
        // layout_empty and returns before the button is touched.
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
                return
            }
            adapter?.setNewData(mutableList)
            tv_take.visibility = View.INVISIBLE
        } else {
            if (!mutableList.isNullOrEmpty()) {
                adapter?.addData(mutableList)
            } else {
                // An empty later page rolls p back, e.g. p going from 3 to 4 with no data returns
                // p to 3.
                p--
            }
        }
    }

    override fun toUsingAttire() {
        // Reloads from page one through onRefresh so that the new is_using flags are shown.
        srl?.autoRefresh()
    }

    override fun getUserJewel(bean: UserJewelBean?) {
        tv_jewel?.let {
            // Shows "0" when the bean or its jewel value is null.
            it.text = bean?.jewel ?: "0"
        }
    }

    override fun getContext(): Context {
        return this.mContext
    }

    // A checked item that is in use switches the button to "take off"; otherwise it offers "use".
    private fun setStatus() {
        adapter?.data?.forEach {
            // Example: a checked item with is_using 1 sets use_type 2 and returns. If no item
            // matches, the last pass leaves use_type 1, and an empty list leaves the button
            // unchanged.
            if (it.isChecked && it.is_using == 1) {
                tv_take.visibility = View.VISIBLE
                tv_take.text = "取下"
                use_type = 2
                return
            } else {
                tv_take.visibility = View.VISIBLE
                tv_take.text = "使用"
                use_type = 1
            }
        }

    }

    override fun getLayoutRes(): Int = R.layout.fragment_my_bag3

    companion object {
        fun newInstance(args: Bundle?): Mybag3Fragment {
            return Mybag3Fragment().apply {
                arguments = args
            }

        }
    }
}
