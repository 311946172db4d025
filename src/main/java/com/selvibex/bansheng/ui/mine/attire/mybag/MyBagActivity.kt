/*
 * Shows the user's bag items in a three-column grid with paged loading, plus their jewel balance.
 * The presenter's replies come back to getBackAttireList, onEmpty or onError, which end the
 * refresh animation and keep pageIndex in step. Tapping an item makes it the only checked one, and
 * setStatus then sets the action button's text and use_type from that item's is_using flag. The
 * button sends the checked id and use_type to the presenter, and success reloads page one.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_bag.*

class MyBagActivity : BaseActivity<MyBagContract.Present>(), MyBagContract.View {

    override fun getMPresenter(): MyBagContract.Present {
        return MyBagPresent().apply { attachView(this@MyBagActivity) }
    }

    private var adapter: MyBagAdapter? = null
    // One-based number of the last page asked for; load-more raises it before the request, and an
    // empty or failed reply lowers it again.
    private var pageIndex = 1

    private var attire_id = ""
    // Set by setStatus to 2 when the checked item is in use and to 1 otherwise; it is sent with
    // the id to toUsingAttire.
    private var use_type = 1

    override fun initAll() {
        tv_title.text = "我的背包"

        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = MyBagAdapter(mutableListOf()).apply {
            bindToRecyclerView(rv)
        }
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before asking, so an empty reply must undo it: from page 2, load-more
                // asks for page 3, and if that comes back empty getBackAttireList drops pageIndex
                // back to 2.
                pageIndex++
                mPresenter.getBackAttireList(pageIndex)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                mPresenter.getBackAttireList(pageIndex)
            }
        })

        // Keeps a single selection: every item is unchecked, the tapped one is checked, and the
        // whole list is redrawn so the adapter's highlight moves.
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean = this.adapter?.getItem(position)

            this.adapter?.data?.forEach {
                it.isChecked = false
            }

            bean?.isChecked = true
            attire_id = bean?.id ?: ""

            this.adapter?.notifyDataSetChanged()
            setStatus()
        }

        adapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val bean = this.adapter?.getItem(position)

            when (view?.id) {
                // The adapter shows this button only for type 1 items; the SVGA animation is
                // decoded from the item's gif_image URL, or a toast is shown if that fails.
                com.selvibex.base_library.R.id.iv_play -> {
                    //播放动画
                    SVGAParser(this@MyBagActivity).decodeFromURL(java.net.URL(bean?.gif_image), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            animationView.setVideoItem(videoItem)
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
            val list = adapter?.data?.filter {
                it.isChecked
            }

            if (list.isNullOrEmpty()) {
                ToastUtils.showShort("请选择")
                return@setOnClickListener
            }

            attire_id = list[0].id

            //使用道具
            mPresenter.toUsingAttire(attire_id, use_type)
        }
    }

    override fun processLogic() {
        // This triggers onRefresh, which resets pageIndex to 1 and loads the first page.
        srl?.autoRefresh()

        //获取用户珠宝
        mPresenter.getUserJewel()
    }

    override fun onResume() {
        super.onResume()

        //获取用户珠宝
        mPresenter.getUserJewel()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_bag
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Undoes the increment made by load-more, since the failed page was never added.
        pageIndex--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        pageIndex--
    }

    override fun getUserJewel(bean: UserJewelBean?) {
        tv_jewel.text = bean?.jewel ?: "0"
    }

    override fun getBackAttireList(mutableList: MutableList<MyBagBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page one replaces the list, showing the empty layout if nothing came back; later pages
        // append, and an empty later page rolls pageIndex back.
        if (pageIndex == 1) {
            when {
                mutableList.isNullOrEmpty() -> {
                    adapter?.setNewData(mutableListOf())
                    adapter?.setEmptyView(R.layout.layout_empty)
                }
                else -> {
                    adapter?.setNewData(mutableList)
                }
            }
        } else {
            when {
                mutableList.isNullOrEmpty() -> {
                    pageIndex--
                }
                else -> {
                    adapter?.addData(mutableList)
                }
            }
        }

        setStatus()
    }

    override fun toUsingAttire() {
        // Reloads from page one so the list shows the changed is_using state.
        srl?.autoRefresh()
    }

    // The first checked item that is in use sets the remove label and use_type 2, then returns;
    // every other item resets to the use label and 1. An empty list changes neither.
    private fun setStatus() {
        adapter?.data?.forEach {
            when {
                it.isChecked && it.is_using == 1 -> {
                    tv_take.text = "取下"
                    use_type = 2
                    return
                }
                else -> {
                    tv_take.text = "使用"
                    use_type = 1
                }
            }
        }
    }
}
