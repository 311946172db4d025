/*
 * Shows a paged three-column grid of attire items of one type, lets the user select one and plays
 * an item's animation on request. initAll reads the type and binds the adapter, and processLogic
 * then loads the first page. The refresh layout's callbacks reset or advance the page counter p
 * before each request. The presenter's callbacks close the refresh and load-more indicators and
 * adjust p so that it follows the last page actually loaded. The tapped item's id is kept in
 * attire_id.
 */
package com.selvibex.bansheng.ui.mine.attire.bubble

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_drive.*
import java.net.URL

class BubbleFragment : BaseFragment<BubbleContract.Present>(), BubbleContract.View {
    var adapter: BubbleAdapter? = null
    /**
     * Sent with every list request. getInt returns 0 when the bundle lacks the key, so the value 1
     * survives only when there are no arguments at all.
     */
    var type = 1
    /**
     * Page number of the latest request; it starts at 1.
     */
    var p = 1
    /**
     * Id of the selected item. It stays empty until a cell is tapped.
     */
    var attire_id = ""

    companion object {
        fun newInstance(args: Bundle?): BubbleFragment {
            val f = BubbleFragment()
            f.arguments = args
            return f
        }
    }

    override fun initAll() {
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = BubbleAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is advanced before the request, so the request asks for the next
                // page. The response handlers step it back if that page fails or comes back empty.
                p++
                mPresenter?.getAttireList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getAttireList(type, p)
            }
        })
        adapter?.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    val item = adapter?.getItem(position)
                    // Selection is single: every item is cleared before the tapped one is checked.
                    // A full refresh then redraws all the highlights.
                    adapter?.data?.forEach {
                        it.isChecked = false
                    }
                    item?.isChecked = true
                    attire_id = item?.id ?: ""
                    adapter?.notifyDataSetChanged()
                }

        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = adapter?.getItem(position)
            when (view.id) {
                R.id.iv_play -> {
                    // A new parser is created on each tap. It fetches the SVGA file from gif_image
                    // and plays it in animationView once decoding finishes.
                    val parser = SVGAParser(mContext)
                    parser.decodeFromURL(
                            URL(item?.gif_image),
                            object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    animationView.let {
                                        it.videoItem = videoItem
                                        it.startAnimation()
                                    }
                                }
                                override fun onError() {
                                    ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                                }
                            })
                }
            }
        }
    }

    override fun processLogic() {
        mPresenter?.getAttireList(type, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_drive
    }

    /**
     * Steps p back by one, the same way as after a failed request.
     */
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getMPresenter(): BubbleContract.Present {
        return BubblePresent().apply { attachView(this@BubbleFragment) }
    }

    override fun getAttireList(mutableList: MutableList<BubbleBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // p decides whether data is replaced or appended. Page 1 replaces the data and shows the
        // empty layout when nothing arrives, while later pages append. For example, load-more sets
        // p to 3, and an empty reply sets it back to 2, so the next load-more asks for page 3
        // again.
        when (p) {
            1 -> {
                if (mutableList == null || mutableList.size == 0) {
                    adapter?.setNewData(arrayListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                } else {
                    adapter?.setNewData(mutableList)
                }
            }
            else -> {
                if (mutableList == null || mutableList.size == 0) {
                    p--
                } else {
                    adapter?.addData(mutableList)
                }
            }
        }
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Undoes the page increment made before the request that failed.
        p--
    }
}
