package com.selvibex.bansheng.ui.home.order.order_detail

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.home.order.OrderAdapter
import com.selvibex.bansheng.ui.home.order.OrderBean
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.concurrent.atomic.AtomicReference

import kotlinx.android.synthetic.main.activity_oder_detail.*
import org.jetbrains.anko.startActivity

/**
 * Activity that shows one item's detail in a list header and a paged comment list below it, both
 * filled through presenter callbacks.
 */
class OrderDetailActivity : BaseActivity<OrderDetailContract.Present>()
        , OrderDetailContract.View {
    /**
     * Set by getReciveInfo to the latest detail, including null when the presenter passes none.
     */
    internal var bean: OrderDetailBean? = null
    /**
     * Inflated once in initHeaderView and added to the adapter; getReciveInfo looks up most of its
     * views inside this header.
     */
    var headerView: View? = null
    private var tv_nickname: TextView? = null
    internal var adapter: OrderAdapter? = null
    /**
     * Page number for the comment list. It starts at 1, load-more raises it before requesting, and
     * refresh resets it. onEmpty, onError and an empty later page lower it again, so after page 2
     * comes back empty p is 1 and the next load-more asks for page 2 again.
     */
    private var p = 1
    /**
     * Taken from the launching intent's "auth_id" extra; an absent extra becomes an empty string.
     */
    internal var auth_id: String = ""
    /**
     * Created with the activity; onPause pauses it and onDestroy stops it.
     */
    val mPlayer = MediaPlayer()

    override fun getLayoutRes(): Int = R.layout.activity_oder_detail

    /**
     * The presenter is attached to this view as soon as it is created, so its callbacks can reach
     * the activity.
     */
    override fun getMPresenter(): OrderDetailContract.Present =         OrderDetailPresent().apply { attachView(this@OrderDetailActivity) }

    /**
     * auth_id must be read before initHeaderView, because that method sends the first requests
     * with it.
     */
    override fun initAll() {
        tv_title.text = "技能服务"
        auth_id = intent.getStringExtra("auth_id") ?: ""
        // The list is laid out in two columns.
        rv.layoutManager = GridLayoutManager(mContext, 2)
        adapter = OrderAdapter(mutableListOf())
        // The adapter is bound to the RecyclerView before the header is added to it.
        adapter?.bindToRecyclerView(rv)
        initHeaderView()
        adapter?.addHeaderView(headerView)
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // One listener handles both pull-to-refresh and load-more on srl.
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request, so the request asks for the next
                // page.
                p++
                mPresenter?.getReciveCommentList("", p)
            }

            // Refresh starts over from page 1 and reloads both the header detail and the first
            // page of comments.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getReciveInfo(auth_id)
                mPresenter?.getReciveCommentList("", p)
            }
        })
        // Tapping an item opens a new instance of this activity, passing the item's id as its
        // auth_id.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            startActivity<OrderDetailActivity>("auth_id" to item?.id)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Both indicators are finished whichever one was active, and the page number is rolled back so
     * the same page can be requested again.
     */
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    /**
     * Handled the same way as onEmpty: both indicators stop and the page number is rolled back.
     */
    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    /**
     * Fills the header from the detail bean. When the bean is null, only the bean field and
     * tv_nickname change and no view text is set.
     */
    override fun getReciveInfo(orderBean: OrderDetailBean?) {
        bean = orderBean
        // Unlike the views below, the nickname view is looked up through the activity's own view
        // hierarchy, not inside headerView.
        tv_nickname = findViewById<TextView>(R.id.tv_order_nickname)
        // Each header view is wrapped in an AtomicReference, and these holders are passed to the
        // listener objects built below. A holder contains null if the header has no view with that
        // id.
        val sivPlay = AtomicReference(headerView?.findViewById<SVGAImageView>(R.id.siv_play))
        val riv_avatar = AtomicReference(headerView?.findViewById<RoundedImageView>(R.id.riv_avatar))
        val riv_image = AtomicReference(headerView?.findViewById<RoundedImageView>(R.id.riv_image))
        //在线状态
        val tv_is_online = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_is_online))
        //u_id
        val tv_u_id = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_u_id))
        //关注
        val btn_focus = AtomicReference(headerView?.findViewById<TextView>(R.id.btn_focus))
        //用户信息
        val ll_user = AtomicReference(headerView?.findViewById<LinearLayout>(R.id.ll_user))
        //技能名称
        val tv_skill_name = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_skill_name))
        //几个人服务
        val tv_service_num = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_service_num))
        //备注、要求
        val tv_remarks = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_remarks))
        //价格
        val tv_price = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_price))
        //单位
        val tv_unit = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_unit))
        //语音时长
        val tv_voice_time = AtomicReference(headerView?.findViewById<TextView>(R.id.tv_voice_time))
        //语音布局
        val ll_voice_play = AtomicReference(headerView?.findViewById<LinearLayout>(R.id.ll_voice_play))
        //语音播放图标
        val iv_play_default = AtomicReference(headerView?.findViewById<ImageView>(R.id.iv_play_default))
        //语音播放图标
        val iv_play_status = AtomicReference(headerView?.findViewById<ImageView>(R.id.iv_play_status))
        //在线状态背景
        val iv_status = AtomicReference(headerView?.findViewById<ImageView>(R.id.iv_status))

        orderBean?.let {
            // The animation is started and then paused at once, so it does not keep running.
            sivPlay.get()?.startAnimation()
            sivPlay.get()?.pauseAnimation()
            ImageLoader.loadImage(mContext, riv_avatar.get(), it.avatar)
            ImageLoader.loadImage(mContext, riv_image.get(), it.image)
            // The avatar's click listener receives the bean, the activity, every view holder and
            // orderBean.
            riv_avatar.get()?.setOnClickListener(OrderDetailActivityGetReciveInfoInlinedAlsoLambda1(it, this,
                    sivPlay, riv_avatar, riv_image, iv_status, tv_is_online, tv_u_id, btn_focus, ll_user, orderBean,
                    tv_skill_name, tv_service_num, tv_remarks, tv_price, tv_unit, tv_voice_time, ll_voice_play,
                    iv_play_default, iv_play_status))
            tv_nickname?.text = it.nickname ?: ""
            // Only is_online == 1 counts as online; any other value, 0 included, selects the
            // offline background and label.
            if (it.is_online == 1) {
                iv_status.get()?.setImageResource(R.drawable.bg_r99_13d541)
                tv_is_online.get()?.text = "在线"
            } else {
                iv_status.get()?.setImageResource(R.drawable.bg_r99_eeeeee)
                tv_is_online.get()?.text = "离线"
            }
            tv_u_id.get()?.text = it.u_id
            // When the shown u_id matches the signed-in user's u_id, ll_order is hidden, ll_del is
            // shown and the focus button is hidden.
            if (it.u_id == MyApplication.getInstance()?.user_2?.userinfo?.u_id) {
                findViewById<LinearLayout>(R.id.ll_order).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_del).visibility = View.VISIBLE
                btn_focus.get()?.visibility = View.GONE
            }
            // is_follow == 1 selects the followed label; any other value selects the follow label.
            btn_focus.get()?.text = if (it.is_follow == 1) "已关注" else "关注"
            // Tapping the user area opens MyInfoActivity with this detail's user_id.
            ll_user.get()?.setOnClickListener { _ ->
                startActivity<MyInfoActivity>("user_id" to it.user_id)
            }
            tv_skill_name.get()?.text = it.skill_name
            tv_service_num.get()?.text = "服务${it.service_num}人"
            tv_remarks.get()?.text = it.remarks
            // price is shown through toString, so a price of 30 is shown as "30".
            tv_price.get()?.text = it.price.toString()
            tv_unit.get()?.text = "钻/${it.unit}"
            tv_voice_time.get()?.text = "${it.voice_time}’"
            // The voice, focus, chat, submit and delete buttons each get their own listener
            // object, built from the same arguments as the avatar listener.
            ll_voice_play.get()?.setOnClickListener(OrderDetailActivityGetReciveInfoInlinedAlsoLambda3(it, this,
                    sivPlay, riv_avatar, riv_image, iv_status, tv_is_online, tv_u_id, btn_focus, ll_user, orderBean,
                    tv_skill_name, tv_service_num, tv_remarks, tv_price, tv_unit, tv_voice_time, ll_voice_play,
                    iv_play_default, iv_play_status))
            btn_focus.get()?.setOnClickListener(OrderDetailActivityGetReciveInfoInlinedAlsoLambda4(it, this,
                    sivPlay, riv_avatar, riv_image, iv_status, tv_is_online, tv_u_id, btn_focus, ll_user, orderBean,
                    tv_skill_name, tv_service_num, tv_remarks, tv_price, tv_unit, tv_voice_time, ll_voice_play,
                    iv_play_default, iv_play_status))
            btn_chat.setOnClickListener(OrderDetailActivityGetReciveInfoInlinedAlsoLambda5(it, this,
                    sivPlay, riv_avatar, riv_image, iv_status, tv_is_online, tv_u_id, btn_focus, ll_user, orderBean,
                    tv_skill_name, tv_service_num, tv_remarks, tv_price, tv_unit, tv_voice_time, ll_voice_play,
                    iv_play_default, iv_play_status))
            btn_submit.setOnClickListener(OrderDetailActivityGetReciveInfoInlinedAlsoLambda6(it, this,
                    sivPlay, riv_avatar, riv_image, iv_status, tv_is_online, tv_u_id, btn_focus, ll_user, orderBean,
                    tv_skill_name, tv_service_num, tv_remarks, tv_price, tv_unit, tv_voice_time, ll_voice_play,
                    iv_play_default, iv_play_status))
            btn_delete.setOnClickListener(OrderDetailActivityGetReciveInfoInlinedAlsoLambda7(it, this,
                    sivPlay, riv_avatar, riv_image, iv_status, tv_is_online, tv_u_id, btn_focus, ll_user, orderBean,
                    tv_skill_name, tv_service_num, tv_remarks, tv_price, tv_unit, tv_voice_time, ll_voice_play,
                    iv_play_default, iv_play_status))
        }
    }

    /**
     * Page 1 replaces the list, using an empty list when the result is null or empty. On a later
     * page, an empty result lowers p so the same page is asked for next time, and a non-empty
     * result is appended. For example, page 3 returning two items adds them after the existing
     * rows.
     */
    override fun getReciveCommentList(mutableList: MutableList<OrderBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        when {
            p == 1 -> {
                if (mutableList == null || mutableList.size == 0)
                    adapter?.setNewData(arrayListOf())
                else adapter?.setNewData(mutableList)
            }
            mutableList == null || mutableList.size == 0 -> p--
            else -> adapter?.addData(mutableList)
        }
    }

    /**
     * The is_focus argument is not read. autoRefresh runs the refresh path, which reloads the
     * header, so btn_focus shows the new follow state.
     */
    override fun addFollows(is_focus: Int) {
        srl?.autoRefresh()
    }

    /**
     * Opens DialogPay with a closure that holds this activity and the order number returned by the
     * presenter.
     */
    override fun addOrder(order_no: String?) {
        DialogPay(mContext, OrderDetailActivityAddOrderClosure(this, order_no)).show()
    }

    /**
     * After the presenter reports the deletion, the screen closes.
     */
    override fun delMySkillInfo() {
        finish()
    }

    private fun initHeaderView() {
        // Inflated with no parent; the adapter attaches it as a header in initAll.
        headerView = layoutInflater.inflate(R.layout.header_oder_detail, null)
        // Sends the first requests. p is still 1 here, so the comment request is for page 1.
        mPresenter?.getReciveInfo(auth_id)
        mPresenter?.getReciveCommentList("", p)
    }

    //音乐
    override fun onPause() {
        super.onPause()
        // Pauses voice playback when the screen leaves the foreground.
        mPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback when the activity is destroyed.
        mPlayer.stop()
    }
}
