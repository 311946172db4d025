/*
 * Shows the paged member list of one guild, where pull-to-refresh and load-more each send a page
 * request through the presenter. The guild id comes from the launching intent, goes with every
 * request, and is passed to the detail screen when a row is tapped. The shared page counter is set
 * before each request and read again when the reply reaches guildMember. That method replaces the
 * list on page 1 and appends otherwise, while empty or failed replies step the counter back one
 * page.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.info.MemberInfoActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.startActivity

class MyGhMemberListActivity: BaseActivity<MyGhMemberListContract.Present>(), MyGhMemberListContract.View {

    /**
     * Empty when the intent has no guild_id extra, and it is still sent as it is.
     */
    private var guild_id = ""
    private var adapter: MyGhMemberListAdapter? = null
    /**
     * Page of the request in flight or last loaded, starting at 1. Request code and reply handlers
     * both use it, so it must be updated before the presenter is called.
     */
    private var page = 1

    override fun getMPresenter(): MyGhMemberListContract.Present {
        val present = MyGhMemberListPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_gonghui_member_list
    }

    override fun initAll() {
        guild_id = intent?.getStringExtra("guild_id")?:""

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "公会成员"

        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(mContext)

        adapter = MyGhMemberListAdapter(arrayListOf())
        // Binding the adapter to the RecyclerView lets setEmptyView take a layout id later in
        // guildMember.
        adapter?.bindToRecyclerView(findViewById(R.id.rv))

    }

    override fun setListener() {
        val ivLeft = findViewById<ImageView>(R.id.iv_left)
        ivLeft.setOnClickListener { onBackPressed() }

        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so the reply handler sees the page that was asked
                // for. For example, from 2 this requests 3.
                page++
                mPresenter?.guildMember(guild_id, page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter?.guildMember(guild_id, page)
            }

        })

        // If the item at the position is missing, member_id goes to the detail screen as a null
        // extra.
        adapter?.setOnItemClickListener { _, _, position ->
            val member = adapter?.getItem(position)
            startActivity<MemberInfoActivity>(
                "guild_id" to guild_id,
                "member_id" to member?.id
            )
        }

    }

    override fun processLogic() {
        mPresenter?.guildMember(guild_id, page)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground reloads from page 1, so rows added by load-more are
        // replaced.
        page = 1
        mPresenter?.guildMember(guild_id, page)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Steps back after an empty load so the next load-more asks for the same page again. After
        // a refresh at page 1 this leaves 0, and the next load-more asks for 1.
        page--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        page--
    }

    override fun guildMember(bean: MyGhMemberListBean?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "公会成员(${bean?.memberCount})"
        val memberListBeans = bean?.memberList
        // Page 1 means a refresh or first load, so the list is replaced, and an empty result shows
        // the empty layout.
        if (page == 1) {
            if (memberListBeans.isNullOrEmpty()) {
                adapter?.setNewData(arrayListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(memberListBeans)
            }
        } else {
            // An empty later page leaves the list as it is and undoes the increment, for example 4
            // back to 3.
            if (memberListBeans.isNullOrEmpty()) page--
            else adapter?.addData(memberListBeans)
        }
    }


}
