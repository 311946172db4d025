package com.selvibex.bansheng.ui.message.notify

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.message.NotifyBean
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_notify.*

class NotifyActivity : BaseActivity<NotifyContract.Present>(), NotifyContract.View {
    override fun getMPresenter(): NotifyContract.Present {
        return NotifyPresent().apply { attachView(this@NotifyActivity) }
    }

    override fun initAll() {
        tv_title.text = "系统通知"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = NotifyAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    p++
                    mPresenter?.getMessage(p)

                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    p = 1
                    mPresenter?.getMessage(p)
                }
            })
        }
        adapter?.setOnItemLongClickListener { adapter1, view, position ->
            val itemBean = adapter?.getItem(position)
            MessageDialog.show("确定删除此通知吗？", " ", "确定", "取消")
                .setOkButton(object : OnDialogButtonClickListener<MessageDialog?> {
                    override fun onClick(baseDialog: MessageDialog?, v: View?): Boolean {
                        mPresenter?.delMessage(itemBean?.id.orEmpty(), position)
                        return false
                    }
                })
            false
        }
    }

    override fun processLogic() {
        mPresenter?.getMessage(p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getMessage(mutableList: MutableList<NotifyBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList.isNullOrEmpty()) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }


    }

    override fun delMessage(position: Int) {
        adapter?.remove(position)
        if (adapter?.data?.size == 0) {
            adapter?.setNewData(mutableListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        }

    }

    var adapter: NotifyAdapter? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_notify
    }

    var p = 1
}
