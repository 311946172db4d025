/*
 * Attaches a DemoPresent and fills a RecyclerView with ten default DemoBean rows built in place.
 * It never calls the presenter, and its indexGoods1 callback only shows a toast.
 */
package com.selvibex.bansheng.ui.demo

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_demo.*

class DemoFragment : BaseFragment<DemoContract.Present>(), DemoContract.View {
    override fun getLayoutRes(): Int = R.layout.fragment_demo

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun getMPresenter(): DemoContract.Present {
        var present = DemoPresent()
        present.attachView(this)
        return present
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment DemoFragment.
         */
        fun newInstance(args: Bundle?) =
                DemoFragment().apply {
                    arguments = args
                }
        }

    // Stays null until initAll builds it, so code that runs before then finds no adapter.
    var adapter: DemoAdapter? = null

    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        // Starts with an empty list and binds to rv before any data arrives; setNewData then swaps
        // in the ten items built below.
        adapter = DemoAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
        var list = mutableListOf<DemoBean>()
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        list.add(DemoBean())
        adapter?.setNewData(list)
    }

    // Takes the view's context from getMContext().
    override fun getContext(): Context = getMContext()

    override fun indexGoods1(mutableList: MutableList<DemoBean>) {
        ToastUtils.showShort("xxxx")
    }
}
