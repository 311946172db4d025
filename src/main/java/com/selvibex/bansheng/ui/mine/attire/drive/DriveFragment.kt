/*
 * Shows a paged three-column grid of DriveBean items for one type, which comes from the "type"
 * argument. Refresh resets p to 1 and load-more raises it before asking the presenter. The answer
 * arrives in getAttireList, which replaces the list for page 1 and appends for later pages.
 * Tapping a cell makes it the only checked item and stores its id. Tapping its play button decodes
 * that item's SVGA from gif_image and plays it in animationView.
 */
package com.selvibex.bansheng.ui.mine.attire.drive

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_drive.*

import java.net.URL

class DriveFragment : BaseFragment<DriveContract.Present>(), DriveContract.View {
    override fun getContext(): Context {
        return mContext
    }

    companion object {
        fun newInstance(args: Bundle?): DriveFragment {
            val fragment = DriveFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: DriveAdapter? = null

    /**
     * The item type sent with every request; it defaults to 1.
     */
    var type = 1

    /**
     * The 1-based page last requested. It is raised before a load-more and lowered again when that
     * page yields nothing, so the next load-more asks for the same page.
     */
    var p = 1

    /**
     * The id of the selected item, or "" when nothing is selected or the id is null.
     */
    var attire_id = ""

    override fun getLayoutRes(): Int {
        return R.layout.fragment_drive
    }

    override fun getMPresenter(): DriveContract.Present {
        val present = DrivePresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        // Bundle.getInt returns 0 for a missing key, so the null branch is taken only when there
        // are no arguments at all.
        type = if (arguments?.getInt("type") == null) 1 else arguments?.getInt("type") as Int
        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = DriveAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // If load-more moves p from 2 to 3 and page 3 comes back empty or fails, p returns
                // to 2.
                p++
                mPresenter?.getAttireList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getAttireList(type, p)
            }
        })

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            // Clearing every flag before setting one keeps exactly one cell checked.
            // notifyDataSetChanged then redraws all highlights.
            this.adapter?.data?.forEach { it.isChecked = false }
            item?.isChecked = true
            attire_id = item?.id ?: ""
            this.adapter?.notifyDataSetChanged()
        }

        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                val item = this@DriveFragment.adapter?.getItem(position)
                if (view.id == com.selvibex.base_library.R.id.iv_play) {
                    val parser = SVGAParser(mContext)
                    // Decoding runs asynchronously. The animation starts only once onComplete
                    // delivers the parsed entity.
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

        })

    }

    override fun processLogic() {
        // The first load uses the initial page 1.
        mPresenter?.getAttireList(type, p)
    }

    override fun onEmpty() {
        // Either the refresh or the load-more indicator may be running, so both are closed.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getAttireList(list: MutableList<DriveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 replaces the whole list. An empty first page clears the grid and shows the empty
        // layout.
        if (p == 1) {
            if (list == null || list.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }

        } else {
            // An empty later page leaves the list unchanged and undoes the page increment.
            if (list == null || list.size == 0) {
                p--
            } else {
                adapter?.addData(list)
            }
        }
    }
}
