/*
 * Lists the user's dynamic entries, each row showing its time above a nested single-column list of
 * that entry's items.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

/**
 * 我-我的动态-列表
 */
class MyDynamicAdapter(data: List<MyDymicBean>) :
    BaseQuickAdapter<MyDymicBean, BaseViewHolder>(R.layout.item_my_dynamic, data) {
    override fun convert(helper: BaseViewHolder?, item: MyDymicBean?) {
        helper?.setText(R.id.tv_time, item?.time)
        val rv = helper?.getView<RecyclerView>(R.id.rv)
        val gridLayoutManager = GridLayoutManager(mContext, 1)
        rv?.layoutManager = gridLayoutManager
        // Each bind attaches a new child adapter, so a recycled row drops the previous item's
        // list; null item or data gives an empty one.
        MyDynamicChildAdapter(data = (item?.data ?: arrayListOf())).bindToRecyclerView(rv)
    }
}
