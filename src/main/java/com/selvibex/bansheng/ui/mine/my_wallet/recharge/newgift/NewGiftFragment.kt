/*
 * Shows the gifts of one bag in a four-column grid, with the bag's title above them. initAll reads
 * the bag index and binds the adapter. processLogic then asks the presenter for the full bag list.
 * The presenter's getBaglist callback picks the entry at index and fills the grid.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import java.util.ArrayList

class NewGiftFragment : BaseFragment<NewGiftContract.Present>(), NewGiftContract.View {
    companion object {
        /**
         * The "index" integer in args chooses which bag this page shows.
         */
        fun newInstance(args: Bundle?): NewGiftFragment {
            val fragment = NewGiftFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: NewGiftAdapter? = null
    var index = 0

    override fun getLayoutRes() = R.layout.fragment_dialog_new_gift_child

    override fun initAll() {
        // Both missing arguments and a missing key give index 0.
        index = arguments?.getInt("index", 0) ?: 0
        requireView().findViewById<RecyclerView>(R.id.rv)
            .layoutManager = GridLayoutManager(mContext, 4)
        adapter = NewGiftAdapter(ArrayList())
        adapter?.bindToRecyclerView(requireView().findViewById(R.id.rv))

    }

    override fun setListener() {

    }

    override fun processLogic() {
        mPresenter.getBaglist()
    }

    /**
     * A new presenter is attached to this fragment as its view.
     */
    override fun getMPresenter(): NewGiftContract.Present = NewGiftPresent().also { it.attachView(this) }

    override fun getContext(): Context {
        return mContext
    }


    override fun getBaglist(bean: NewGiftBean?) {
        // index must be below the size of bagInfo, or get throws IndexOutOfBoundsException. A null
        // bean or null bagInfo leaves the adapter with null data and the title text set to null.
        adapter?.setNewData(bean?.bagInfo?.get(index)?.gifts)
        requireView().findViewById<TextView>(R.id.tv_gift_order).text = bean?.bagInfo?.get(index)?.title
    }

    override fun getBagGift() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
