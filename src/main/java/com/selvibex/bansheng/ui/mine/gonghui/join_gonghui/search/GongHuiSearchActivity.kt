/*
 * Runs a search screen where the user types a term and sees the matching guild entries in a list,
 * and tapping one opens GongHuiJoinActivity. The activity is the view in a presenter pair. The
 * search button and the keyboard's Enter key both call the presenter's getGuildList, and the
 * presenter calls getGuildList back on this activity with the result, which fills the adapter.
 * initAdapter must run inside initAll before setListener, because the adapter listeners are
 * attached through adapter?. and are silently skipped while the adapter is null.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.search

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.join.GongHuiJoinActivity

import kotlinx.android.synthetic.main.activity_gonghui_search.*
import org.jetbrains.anko.startActivity

class GongHuiSearchActivity : BaseActivity<GongHuiSearchContract.Present>(), GongHuiSearchContract.View {
    /**
     * Each call builds a new presenter and attaches this activity as its view before returning it.
     */
    override fun getMPresenter(): GongHuiSearchContract.Present = GongHuiSearchPresent().also { it.attachView(this) }
    override fun getLayoutRes(): Int = R.layout.activity_gonghui_search

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "搜索"
        initAdapter()
        onTextChangedListener()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        // Only the button path rejects an empty term; it shows a toast and makes no request.
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            val searchContent = et_search_content.text.toString()
            if (searchContent.isEmpty()) {
                ToastUtils.showLong("请输入搜索内容")
            } else mPresenter.getGuildList(searchContent)
        }
        // Triggers a search only for a non-null ENTER key-down event, so editor actions that
        // arrive with a null event start no search. Returning false leaves the action unconsumed,
        // so default editor handling still runs.
        findViewById<EditText>(R.id.et_search_content).setOnEditorActionListener { v, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                mPresenter.getGuildList(et_search_content.text.toString())
            }
            false
        }
        findViewById<ImageView>(R.id.iv_search_clear).setOnClickListener {
            // Clearing the text fires the watcher from onTextChangedListener, which hides this
            // clear icon again.
            et_search_content.setText("")
        }
        // A tap on the row and a tap on tv_apply, which the adapter registers as a child click in
        // convert, both open the join screen. They pass the row's id as "guild_id", which is null
        // if no item exists at that position.
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            startActivity<GongHuiJoinActivity>("guild_id" to bean?.id)
        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean = adapter?.getItem(position)
            when (view.id) {
                R.id.tv_apply -> {
                    startActivity<GongHuiJoinActivity>("guild_id" to bean?.id)
                }
            }
        }
    }

    override fun processLogic() {
        showSoftInput()
    }

    /**
     * Hides the keyboard first. An empty result replaces the old rows with an empty list and
     * installs layout_empty, so stale results from an earlier search never remain on screen.
     */
    override fun getGuildList(mutableList: MutableList<GongHuiSearchBean>) {
        KeyboardUtils.hideSoftInput(et_search_content)
        if (mutableList.size == 0) {
            adapter?.setNewData(ArrayList())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else adapter?.setNewData(mutableList)
    }

    private var p = 1
    override fun getContext(): Context = getMContext()

    private var adapter: GongHuiSearchAdapter? = null
    private fun initAdapter() {
        rv1.layoutManager = LinearLayoutManager(mContext)
        adapter = GongHuiSearchAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv1)
    }

    /**
     * Shows the keyboard through a delayed post on a Handler bound to the calling thread's looper,
     * rather than directly from processLogic.
     */
    private fun showSoftInput() {
        Handler().postDelayed(Runnable {
            KeyboardUtils.showSoftInput(et_search_content)
        }, 123)
    }

    /**
     * Sets the clear icon's visibility from the current text once, then the watcher keeps it in
     * step. The icon is visible exactly when the field is non-empty.
     */
    private fun onTextChangedListener() {
        if (et_search_content.text.isNullOrEmpty()) {
            iv_search_clear.visibility = View.GONE
        } else iv_search_clear.visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_search_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) iv_search_clear.visibility = View.GONE else iv_search_clear.visibility = View.VISIBLE
            }
        })
    }
}
