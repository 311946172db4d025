/*
 * Shows one post's detail screen: a header with the author, text, media and like, follow and share
 * controls, above a paged comment list. initAll reads the serialized ActiveBean and the "from"
 * flag from the intent, then builds the comment adapter with the header attached, and processLogic
 * asks the presenter for the first page. The presenter calls back into getCommitList, onEmpty or
 * onError. Each of these ends the refresh layout's spinners; a successful response also re-renders
 * the header through setData. The page counter p is shared by the refresh listener and these
 * callbacks, which roll it back when a page fails or comes back empty.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.media.MediaPlayer
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.trtc.ui.dialog.DialogShare
import com.selvibex.bansheng.ui.home.active.ActiveBean
import com.selvibex.bansheng.ui.home.active.ActiveChildImageAdapter
import com.selvibex.bansheng.ui.home.active.ActiveChildVideoAdapter
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.util.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.concurrent.atomic.AtomicReference

import kotlinx.android.synthetic.main.activity_active_detail.*
import kotlinx.android.synthetic.main.header_active_detail.*

import org.jetbrains.anko.startActivity

/**
 * 动态详情
 */
class ActiveDetailActivity : BaseActivity<ActiveDetailContract.Present>(), ActiveDetailContract.View {
    /**
     * Current comment page. It starts at 1, goes up before each load-more request and goes back
     * down when that page fails or is empty, so the next load-more asks for the same page again.
     */
    var p = 1
    var adapter: ActiveDetailCommentAdapter? = null
    var bean: ActiveBean? = null
    /**
     * A value of 2 hides the author row in the header; see setData.
     */
    var from: Int? = 1
    var dynamic_id = ""
    private var headerView: View? = null
    /**
     * Holds the player for an audio post, so the next setData call can release it before making a
     * new one.
     */
    private var audioPlayer: AtomicReference<MediaPlayer?>? = null
    override fun getMPresenter(): ActiveDetailContract.Present =         ActiveDetailPresent().apply {
            attachView(this@ActiveDetailActivity)
        }

    override fun getLayoutRes() = R.layout.activity_active_detail

    override fun initAll() {
        tv_title.text = "动态详情"
        // The intent must carry a serialized ActiveBean under "bean"; a missing extra makes this
        // non-null cast throw.
        bean = intent.getSerializableExtra("bean") as ActiveBean
        from = intent.getIntExtra("from", 1)
        // Every comment request is keyed by this id.
        dynamic_id = bean?.id ?: ""
        initHeaderView()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, on page 2 this asks for page 3; if page 3 fails, onError sets p
                // back to 2.
                p++
                mPresenter?.getCommitList(dynamic_id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes getCommitList replace the list instead of appending to it.
                p = 1
                mPresenter?.getCommitList(dynamic_id, p)
            }
        })
        // This listener is attached only if initHeaderView has already created the adapter; with a
        // null adapter the safe call skips it.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = this.adapter?.getItem(position)
            when (view.id) {
                R.id.iv_active_detail_comment_head, R.id.tv_active_detail_comment_nickname -> {
                    //用户信息
                    startActivity<MyInfoActivity>("user_id" to bean?.user_id)
                }
            }
        }
        ll_comment_detail.setOnClickListener(ActiveDetailActivitySetListenerClosure4(this))
    }

    override fun processLogic() {
        mPresenter?.getCommitList(dynamic_id, p)
    }

    override fun getContext() = mContext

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

    /**
     * Both refresh and load-more end here. Page 1 replaces the whole list, and a null or empty
     * page 1 clears it. A later page is appended, but if it is empty p is rolled back.
     */
    override fun getCommitList(mutableList: MutableList<CommentBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // The header is re-rendered on every response, so its counts and states follow the latest
        // bean.
        setData()
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(mutableListOf())
            } else adapter?.setNewData(mutableList)
        } else {
            if (mutableList.isNullOrEmpty()) p--
            else adapter?.addData(mutableList)
        }
    }

    /**
     * Only the local bean is updated; setData then switches the focus text and its click handler.
     */
    override fun addFollows(is_focus: Int) {
        bean?.is_follow = is_focus
        setData()
    }

    override fun addCommit() {
        // Triggers onRefresh, which reloads page 1 so a newly posted comment appears.
        srl?.autoRefresh()
    }

    private fun setData() {
        // The author row is hidden here but never made visible again in this method.
        if (from == 2) {
            //隐藏头部的用户信息
            ll_user.visibility = View.GONE
        }
        bean?.let {
            ll.visibility = View.VISIBLE
            ImageLoader.loadHead(mContext, riv, it.avatar)
            tv_nickname.text = it.nickname
            tv_content.text = it.content
            tv_level.text = it.level?.toString()
            tv_commit.text = it.commit?.toString()
            tv_likes.text = it.likes?.toString()
            // res_type picks the media block: 1 shows images in a 3-column grid, 2 a video list, 3
            // the audio player, and 0 leaves the media views as they are.
            when (it.res_type) {
                0 -> {

                }
                1 -> {
                    //图片
                    rv_imgs?.visibility = View.VISIBLE
                    rv_video?.visibility = View.GONE
                    cl_audio?.visibility = View.GONE
                    rv_imgs?.layoutManager = GridLayoutManager(mContext, 3)
                    val list = it.image ?: mutableListOf()
                    val adapter = AtomicReference<ActiveChildImageAdapter?>(ActiveChildImageAdapter(list))
                    adapter.get()?.bindToRecyclerView(rv_imgs)
                    adapter.get()?.setOnItemClickListener(ActiveDetailActivitySetDataInlinedAlsoLambda1(adapter, this))
                }
                2 -> {
                    //视频
                    rv_imgs?.visibility = View.GONE
                    rv_video?.visibility = View.VISIBLE
                    cl_audio?.visibility = View.GONE
                    rv_video?.layoutManager = LinearLayoutManager(mContext)
                    val list = it.image ?: mutableListOf()
                    val adapter = ActiveChildVideoAdapter(list)
                    adapter.bindToRecyclerView(rv_video)
                    adapter.setOnItemClickListener(ActiveDetailActivitySetDataInlinedAlsoLambda2(it, this))
                }
                3 -> {
                    //音频
                    rv_imgs?.visibility = View.GONE
                    rv_video?.visibility = View.GONE
                    cl_audio?.visibility = View.VISIBLE
                    //音乐播放器
                    audioPlayer?.get()?.release()
                    val mediaPlayer = AtomicReference<MediaPlayer?>(MediaPlayer())
                    audioPlayer = mediaPlayer
                    // Starting and then pausing the animation leaves it shown in its paused state
                    // until playback begins.
                    siv_play?.startAnimation()
                    siv_play?.pauseAnimation()
                    cl_audio?.setOnClickListener(ActiveDetailActivitySetDataInlinedAlsoLambda3(mediaPlayer, it, this))
                }
            }
            // Any value other than 1, including null, is shown as not liked.
            if (it.is_likes != 1) {
                //未喜欢
                iv_likes?.setImageResource(R.mipmap.ic_dynamic_likes)
            } else {
                //喜欢
                iv_likes?.setImageResource(R.mipmap.ic_dynamic_likes_s)
            }
            // Gender 1 uses the blue male style; every other value, including null, gets the pink
            // female style.
            when (it.gender) {
                1 -> {
                    tv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                    iv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                    iv_level?.setImageResource(R.mipmap.ic_mine_male)
                }
                else -> {
                    tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    iv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    iv_level?.setImageResource(R.mipmap.ic_mine_female)
                }
            }
            // The click handler is chosen by the current follow state, and addFollows re-runs this
            // block after each change.
            if (it.is_follow != 1) {
                //未关注
                tv_focus.text = "关注"
                tv_focus.setOnClickListener(ActiveDetailActivitySetDataInlinedAlsoLambda5(it, this))
            } else {
                tv_focus.text = "已关注"
                tv_focus.setOnClickListener(ActiveDetailActivitySetDataInlinedAlsoLambda4(it, this))
            }
            var user_id = it.user_id
            // The follow button is hidden on the user's own post. INVISIBLE keeps its layout
            // space, and nothing here makes it visible again.
            if (user_id == MyApplication.getInstance()?.user_2?.userinfo?.id) {
                tv_focus.visibility = View.INVISIBLE
            }
            riv.setOnClickListener {
                //用户信息
                startActivity<MyInfoActivity>("user_id" to bean?.user_id)
            }
            ll_commit.setOnClickListener {
                // The comment-count row reuses the comment box's click handler.
                ll_comment_detail.performClick()
            }
            tv_nickname.setOnClickListener {
                // The nickname opens the same profile as the avatar.
                riv.performClick()
            }
            ll_share.setOnClickListener {
                //分享
                val dialog = DialogShare(mContext, ActiveDetailActivitySetDataClosure1x9x1)
                dialog.show()
            }
            //点赞
            ll_likes.setOnClickListener(ActiveDetailActivitySetDataInlinedAlsoLambda10(it, this))
        }
    }

    fun getHeaderView(): View? {
        return headerView
    }

    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
    }

    private fun initHeaderView() {
        // Inflated with no parent and added as the adapter's header, so it scrolls together with
        // the comments.
        headerView = layoutInflater.inflate(R.layout.header_active_detail, null)
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ActiveDetailCommentAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
        // The header is added only after the adapter is bound, so position 0 of the list holds the
        // post itself.
        adapter?.addHeaderView(headerView)
    }

}
