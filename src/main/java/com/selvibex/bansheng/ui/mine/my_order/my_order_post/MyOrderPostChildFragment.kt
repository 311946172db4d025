/*
 * Shows a paged, pull-to-refresh list of orders that the presenter fetches using this fragment's
 * status, type and page number p. Refresh resets p to 1 and load-more raises it. The presenter
 * answers through getOrderList, onEmpty or onError, and these close the refresh and load
 * animations and step p back when no rows arrived. Row buttons cancel, complete, pay for or review
 * an order, or open a chat or profile. A successful order change, comment or payment triggers an
 * automatic refresh from page 1.
 */
package com.selvibex.bansheng.ui.mine.my_order.my_order_post

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.home.active.active_detail.DialogCommentActive
import com.selvibex.bansheng.ui.home.order.order_detail.DialogPay
import com.selvibex.bansheng.ui.message.ChatActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.ui.mine.my_order.MyOrderActivity
import com.selvibex.bansheng.ui.mine.my_order.my_order_grap.MyOrderGrapBean
import com.selvibex.bansheng.ui.mine.my_order.my_order_grap.MyOrderGrapChildContract
import com.selvibex.bansheng.ui.mine.my_order.my_order_grap.MyOrderGrapChildPresent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import java.util.ArrayList

import org.jetbrains.anko.support.v4.startActivity

class MyOrderPostChildFragment : BaseFragment<MyOrderGrapChildContract.Present>(), MyOrderGrapChildContract.View {
    /**
     * Attaches this fragment to the presenter so that its results come back through the View
     * callbacks below.
     */
    override fun getMPresenter(): MyOrderGrapChildContract.Present {
        val present = MyOrderGrapChildPresent()
        present.attachView(this)
        return present
    }

    var adapter: MyOrderPostChildAdapter? = null
    /**
     * Both values default to 1 and go with every getOrderList request; type is also handed to the
     * adapter.
     */
    var type = 1
    var status = 1

    override fun initAll() {
        // If a bundle exists but lacks the key, Bundle.getInt returns 0, not 1; the fallback of 1
        // applies only when there are no arguments at all.
        type = arguments?.getInt("type") ?: 1
        status = arguments?.getInt("status") ?: 1
        requireView().findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(mContext)
        }
        val list: MutableList<MyOrderGrapBean> = ArrayList()
        // The adapter starts empty, and rows arrive only through getOrderList.
        adapter = MyOrderPostChildAdapter(list, type)
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv))
    }

    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request. If that page turns out empty or fails, the
                // callbacks lower it again, so p=3 becomes 4 and then drops back to 3, and the
                // next load-more asks for page 4 again.
                p++
                mPresenter?.getOrderList(status, type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes getOrderList replace the list instead of appending to
                // it.
                p = 1
                mPresenter?.getOrderList(status, type, p)
            }

        })
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            val item: MyOrderGrapBean? = this@MyOrderPostChildFragment.adapter?.getItem(i)
            when (view.id) {
                R.id.tv_cancel_order -> {
                    // Cancelling sends code -2 and completing sends code 3; the changeOrder
                    // callback then reloads the list.
                    mPresenter?.changeOrder(item?.order_no, -2)
                }
                R.id.tv_pay -> {
                    DialogPay(mContext) {
                        // Only a dialog result of 1 posts the payment; any other result does
                        // nothing.
                        if (it == 1) {
                            Net.post(
                                mContext, UrlUtils().jewelPay, mapOf(
                                    "order_no" to item?.order_no
                                ), object : Net.Callback(mContext, false) {
                                    override fun onMessage(status: Int, msg: String) {
                                        super.onMessage(status, msg)
                                        ToastUtils.showShort(msg)
                                    }

                                    override fun onError(apiException: Throwable?) {
                                    }

                                    override fun onSuccess(t: Any?) {
                                        // On success the list reloads from page 1 and
                                        // MyOrderActivity is started.
                                        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
                                        startActivity<MyOrderActivity>()
                                    }

                                }
                            )
                        }
                    }.show()

                }
                R.id.tv_completed -> {
                    mPresenter?.changeOrder(item?.order_no, 3)
                }

                R.id.tv_value -> {
                    DialogCommentActive(mContext, "请输入评价内容") { it ->
                        mPresenter?.addOrderComment(item?.order_no ?: "", it)
                        true
                    }.show()
                }
                R.id.ll_order_info -> {
                    val info = ChatInfo()
                    info.type = 1
                    info.id = item?.user_id
                    info.chatName = item?.nickname
                    val intent = Intent(mContext, ChatActivity::class.java)
                    intent.putExtra("chat_info", info)
                    // The chat is opened by the peer's user_id, with the nickname shown as its
                    // title.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                R.id.ll_photo -> {
                    startActivity<MyInfoActivity>(
                        "user_id" to item?.user_id
                    )
                }

            }
        }
    }

    override fun processLogic() {
        // The first load happens through autoRefresh, which runs onRefresh and so fetches page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    /**
     * p is the current page, shared between the refresh listener and the presenter callbacks.
     */
    var p = 1


    override fun onResume() {
        super.onResume()

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // A refresh that comes back empty or fails leaves p at 0 until the next refresh sets it to
        // 1.
        p--
    }

    override fun onError() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun getOrderList(mutableList: MutableList<MyOrderGrapBean>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // On page 1 the data is replaced, and an empty result shows layout_empty. On later pages
        // rows are appended, and an empty result lowers p so that the same page is asked for next
        // time.
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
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

    override fun changeOrder() {
        // A successful status change reloads the list from page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun addOrderComment() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_order_grap_child
    }


    companion object {
        /**
         * The bundle's "type" and "status" entries are read in initAll.
         */
        fun newInstance(args: Bundle?): MyOrderPostChildFragment {
            val fragment: MyOrderPostChildFragment = MyOrderPostChildFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
