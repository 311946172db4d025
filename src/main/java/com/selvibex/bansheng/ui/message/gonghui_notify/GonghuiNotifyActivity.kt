/*
 * Shows the guild assistant screen with two lists: pending join requests in rv, with approve and
 * reject buttons, and the join log in rv2. processLogic, pull-to-refresh and load-more all call
 * the presenter's guildAssistantList with no arguments, and its callback replaces the data in both
 * adapters. Approve or reject first asks for confirmation in a dialog, then calls
 * guildJoininExamine with 1 or -1. When that succeeds, the view's guildJoininExamine loads the
 * lists again. The page counter p changes in the refresh listener, onEmpty and onError.
 */
package com.selvibex.bansheng.ui.message.gonghui_notify

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class GonghuiNotifyActivity : BaseActivity<GonghuiNotifyContract.Present>(), GonghuiNotifyContract.View {
    override fun getContext(): Context {
        return getMContext()
    }

    //布局文件
    override fun getLayoutRes(): Int {
        return R.layout.activity_gonghui_notify
    }

    /**
     * adapter holds joinList items, which carry tv_yes/tv_no buttons; adapter2 holds joinlogList
     * entries.
     */
    var adapter: GonghuiNotifyAdapter? = null
    var adapter2: GonghuiNotifyAdapter2? = null

    //开启方法
    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "公会助手"

        // Each list gets its own layout manager and an adapter that starts with an empty list.
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(getMContext())
        adapter = GonghuiNotifyAdapter(ArrayList())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))

        findViewById<RecyclerView>(R.id.rv2).layoutManager = LinearLayoutManager(getMContext())
        adapter2 = GonghuiNotifyAdapter2(ArrayList())
        adapter2?.bindToRecyclerView(findViewById(R.id.rv2))
    }

    //处理逻辑的方法
    override fun processLogic() {
        mPresenter?.guildAssistantList()
    }

    // 当前页码
    var p = 1

    //设置监听的方法
    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter?.guildAssistantList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.guildAssistantList()
            }

        })
        // adapter?. makes this do nothing if initAll has not created the adapter yet.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val it = adapter?.getItem(position) as GonghuiNotifyBean.JoinListDTO?
            when (view?.id) {
                R.id.tv_yes -> {
                    MessageDialog.show("提示", "确认同意此用户加入公会吗？", "同意", "取消")
                        .setOkButton(object : OnDialogButtonClickListener<MessageDialog> {
                            override fun onClick(dialog: MessageDialog, v: View?): Boolean {
                                // 1 is sent here for approval, and -1 is sent in the reject branch
                                // below.
                                mPresenter?.guildJoininExamine(it?.id ?: "", 1)
                                // Returning false does not block the dialog's usual close after
                                // OK.
                                return false
                            }

                        })
                }
                R.id.tv_no -> {
                    MessageDialog.show("提示", "确认拒绝此用户加入公会吗？", "拒绝", "取消")
                        .setOkButton(object : OnDialogButtonClickListener<MessageDialog> {
                            override fun onClick(dialog: MessageDialog, v: View?): Boolean {
                                mPresenter?.guildJoininExamine(it?.id ?: "", -1)
                                return false
                            }

                        })
                }
            }

        }
    }


    override fun onEmpty() {
        // Both finish calls run because one handler covers refresh and load-more, and whichever
        // one is active has to stop.
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun guildAssistantList(bean: GonghuiNotifyBean?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // A null bean or an empty list clears the adapter so old rows do not stay. The two lists
        // are checked separately, so one can be cleared while the other is filled.
        if (bean?.joinList == null || bean.joinList!!.size == 0) {
            adapter?.setNewData(ArrayList())
        } else {
            // setNewData replaces the current rows instead of adding to them.
            adapter?.setNewData(bean.joinList)
        }
        if (bean?.joinlogList == null || bean.joinlogList!!.size == 0) {
            adapter2?.setNewData(ArrayList())
        } else {
            adapter2?.setNewData(bean.joinlogList)
        }
    }

    /**
     * Called after an approve or reject request succeeds; it loads both lists again so they match
     * the server's new state.
     */
    override fun guildJoininExamine() {
        mPresenter?.guildAssistantList()
    }

    //绑定 present 的方法
    override fun getMPresenter(): GonghuiNotifyContract.Present {
        // Builds a new presenter already attached to this view, so its callbacks reach the methods
        // above.
        return GonghuiNotifyPresent().apply { attachView(this@GonghuiNotifyActivity) }
    }
}
