/*
 * Runs the global search screen: the user enters a query, and the search button or the enter key
 * sends it to the presenter, which calls back GlobalSearch with a bean holding three lists. Each
 * list fills its own adapter, bound to one of three RecyclerViews (parties, live rooms, users).
 * Tapping a party or live room opens room detail, and tapping a user opens that user's info
 * screen. The result container is hidden at start and after every edit, and is shown only when a
 * result arrives. Click listeners are attached through the nullable adapter fields, so they take
 * effect only if initAll has already created the adapters.
 */
package com.selvibex.bansheng.ui.home.globalsearch

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity

import kotlinx.android.synthetic.main.activity_global_search.*
import org.jetbrains.anko.startActivity

/**
 * 全局搜索
 */
class GlobalSearchActivity : BaseActivity<GlobalSearchContract.Present>(), GlobalSearchContract.View {

    private var page = 1
    /**
     * Null until initAdapter runs; adapter1 holds parties, adapter2 live rooms and adapter3 users,
     * matching the lists of GlobalSearchBean.
     */
    private var adapter1: SearchResultAdapter? = null
    private var adapter2: SearchResultAdapter2? = null
    private var adapter3: SearchResultAdapter3? = null

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getMPresenter(): GlobalSearchContract.Present {
        // Attaches this activity as the presenter's view, so the presenter's success and error
        // callbacks land in GlobalSearch and onError here.
        return GlobalSearchPresent().apply { attachView(this@GlobalSearchActivity) }
    }

    override fun initAll() {
        initAdapter()

        // Results stay hidden until a search succeeds and GlobalSearch makes them visible.
        cl_search_result.visibility = View.GONE

        onTextChangedListener()
    }

    override fun setListener() {
        iv_back.setOnClickListener {
            onBackPressed()
        }

        tv_search.setOnClickListener {
            val search = et_search_content.text.toString()
            // Only truly empty text is rejected with a toast; a query of spaces is not empty, so
            // it is still sent as typed.
            if (search.isNullOrEmpty()) {
                ToastUtils.showLong("请输入搜索内容")
                return@setOnClickListener
            }
            mPresenter?.GlobalSearch(search)
        }

        et_search_content.setOnEditorActionListener { v, _, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                mPresenter?.GlobalSearch(et_search_content.text.toString())
            }

            // Returning false leaves the action unconsumed, so the EditText still runs its default
            // handling.
            return@setOnEditorActionListener false
        }

        iv_search_clear.setOnClickListener {
            // Setting empty text fires the TextWatcher, which hides this clear button and the
            // result container.
            et_search_content.setText("")
        }

        adapter1?.setOnItemClickListener { adapter, view, position ->
            val item = adapter1?.getItem(position)
            // Party rows open room detail with type 1, and a missing item falls back to the id
            // "0".
            RoomDetailActivity().enterRoomDetail(mContext, item?.id
                ?: "0", 1, "GlobalSearchActivity")
        }

        adapter2?.setOnItemClickListener { adapter, view, position ->
            val item = adapter2?.getItem(position)
            // Live-room rows use type 2 and fall back to an empty id.
            RoomDetailActivity().enterRoomDetail(mContext, item?.id
                ?: "", 2, "GlobalSearchActivity")
        }

        adapter3?.setOnItemClickListener { adapter, view, position ->
            val item = adapter3?.getItem(position)
            // The user id goes under the extra key user_id and is null if the item is missing.
            startActivity<MyInfoActivity>("user_id" to item?.id)
        }
    }

    override fun processLogic() {
        showSoftInput()
    }

    override fun GlobalSearch(bean: GlobalSearchBean) {
        // Hides the keyboard and reveals the results before the three lists are refilled.
        KeyboardUtils.hideSoftInput(et_search_content)

        cl_search_result.visibility = View.VISIBLE

        val partylist = bean.partylist
        // Each category follows the same rule: a non-empty list replaces the adapter's data, while
        // a null or empty one clears it and shows layout_empty, so no category keeps rows from an
        // earlier search.
        if (partylist != null && partylist.isNotEmpty()) {
            adapter1?.setNewData(partylist)
        } else {
            adapter1?.setNewData(ArrayList<GlobalSearchBean.Partylist>())
            adapter1?.setEmptyView(R.layout.layout_empty)
        }

        val livelist = bean.livelist
        if (livelist != null && livelist.isNotEmpty()) {
            adapter2?.setNewData(livelist)
        } else {
            adapter2?.setNewData(ArrayList<GlobalSearchBean.Livelist>())
            adapter2?.setEmptyView(R.layout.layout_empty)
        }

        val userlist = bean.userlist

        if (userlist != null && userlist.isNotEmpty()) {
            adapter3?.setNewData(userlist)
        } else {
            adapter3?.setNewData(ArrayList<GlobalSearchBean.Userlist>())
            adapter3?.setEmptyView(R.layout.layout_empty)
        }

    }

    /**
     * 提供上下文对象
     */
    override fun getContext() = mContext

    /**
     * desc   : 初始化适配器
     */
    private fun initAdapter() {
        // 房间
        rv1.layoutManager = LinearLayoutManager(mContext)
        // Each adapter starts on an empty list and is bound to its RecyclerView;
        // BaseQuickAdapter's setEmptyView with a layout id inflates into the bound RecyclerView,
        // so this binding is what lets GlobalSearch show the empty layout.
        val mDatas1 = mutableListOf<GlobalSearchBean.Partylist>()
        adapter1 = SearchResultAdapter(mDatas1)
        adapter1?.bindToRecyclerView(rv1)

        // 直播间
        rv2.layoutManager = LinearLayoutManager(mContext)
        val mDatas2 = mutableListOf<GlobalSearchBean.Livelist>()
        adapter2 = SearchResultAdapter2(mDatas2)
        adapter2?.bindToRecyclerView(rv2)

        // 用户
        rv3.layoutManager = LinearLayoutManager(mContext)
        val mDatas3 = mutableListOf<GlobalSearchBean.Userlist>()
        adapter3 = SearchResultAdapter3(mDatas3)
        adapter3?.bindToRecyclerView(rv3)

    }

    /**
     * desc   : 弹出软键盘
     */
    private fun showSoftInput() {
        // Defers the keyboard request by 123 ms on the current thread's looper instead of calling
        // it directly during setup.
        Handler().postDelayed({
            KeyboardUtils.showSoftInput(et_search_content)
        }, 123)
    }

    /**
     * desc   : 文字变化的监听器
     */
    private fun onTextChangedListener() {
        // Sets the clear button's first state from any text already present; the watcher below
        // keeps it in step after that.
        if (et_search_content.text.isNullOrEmpty()) {
            iv_search_clear.visibility = View.GONE
        } else {
            iv_search_clear.visibility = View.VISIBLE
        }
        et_search_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // On each edit the clear button follows whether text remains, and the results are
            // hidden so they never sit under a changed query; they return on the next GlobalSearch
            // callback.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    iv_search_clear.visibility = View.GONE
                } else {
                    iv_search_clear.visibility = View.VISIBLE
                }
                cl_search_result.visibility = View.GONE
            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_global_search
    }
}
