/*
 * Hosts the six main tab pages in one container, creating each page the first time it is shown and
 * hiding the others on every switch. Pages are tagged with their tab title, so after the activity
 * is recreated initAll finds the restored pages and does not add them again. Startup posts a
 * version request and asks the presenter for an IM user signature and the current user's profile.
 * The presenter's callbacks log into the voice room and store the profile. A floating room bar
 * follows the application's isPlaying flag, and EventBus messages can switch tabs from other
 * screens.
 */
package com.selvibex.bansheng.ui.main

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.ui.home.HomeFragment
import com.selvibex.bansheng.ui.home.active.ActiveFragment
import com.selvibex.bansheng.ui.live.LiveFragment
import com.selvibex.bansheng.ui.message.MessageFragment
import com.selvibex.bansheng.ui.mine.MineFragment
import com.selvibex.bansheng.ui.party.PartyFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.util.EventBusUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import model.UiConfig
import model.UpdateConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The main screen: the bottom tabs, the floating "back to the room" ball, the version check and IM sign-in. */
class MainActivity : BaseActivity<MainContract.Present>(), MainContract.View {

    /** The tabs: a title and the page it shows. */
    private val tabs: List<Pair<String, () -> Fragment>> = listOf(
        "首页" to { HomeFragment.newInstance(null) },
        "派对" to { PartyFragment.newInstance(null) },
        "听" to { LiveFragment.newInstance(null) },
        "动态" to { ActiveFragment.newInstance(null) },
        "消息" to { MessageFragment.newInstance(null) },
        "我的" to { MineFragment.newInstance(null) }
    )
    /**
     * Indexed in step with tabs; a null entry means that page has not been made yet. initAll fills
     * entries from restored fragments and showTab fills the rest lazily.
     */
    private val pages = arrayOfNulls<Fragment>(tabs.size)
    /**
     * -1 means no tab is shown yet, so the first showTab(0) never hits the early return.
     */
    private var current = -1
    /**
     * Kept as a field so onDestroy unregisters the very instance that initAll registered.
     */
    private val networkListener = MainActivityOnNetworkStatusChangedClosure(this)

    /**
     * The presenter is created with this activity already attached as its view, before any of its
     * calls can report back.
     */
    override fun getMPresenter(): MainContract.Present = MainPresent().apply { attachView(this@MainActivity) }

    override fun getLayoutRes(): Int = R.layout.activity_main

    override fun getContext(): Context = mContext

    override fun initAll() {
        EventBusUtils.register(this)
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
        val bar = findViewById<LinearLayout>(R.id.ll_tabs)
        tabs.forEachIndexed { index, tab ->
            pages[index] = supportFragmentManager.findFragmentByTag(tab.first)  // restored with the activity
            val tv = TextView(this)
            tv.text = tab.first
            // A width of 0 with weight 1 splits the bar evenly: with six tabs, each takes a sixth
            // of the width.
            tv.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            tv.setOnClickListener { showTab(index) }
            bar.addView(tv)
        }
        // Guards tabs[0] in showTab, which would otherwise be out of range for an empty list.
        if (tabs.isNotEmpty()) showTab(0)
    }

    override fun setListener() {
        findViewById<View>(R.id.ll_room).setOnClickListener(MainActivitySetListenerClosure(this))
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            val app = MyApplication.getInstance()
            // Only a room that is still marked as playing is left. The bar is hidden either way.
            if (app.isPlaying) {
                // leave the minimised room: its seat, the queue and the party
                mPresenter?.cancelLineUp(app.playId, app.user_2.userinfo.id, app.playTypeByDestory)
                // Both leave requests go through the presenter before the TRTC room is exited.
                // Clearing isPlaying afterwards keeps onResume from showing the bar again.
                mPresenter?.outParty(app.playId)
                TRTCVoiceRoom.sharedInstance(mContext).exitRoom(null)
                app.isPlaying = false
                ActivityUtils.finishActivity(RoomDetailActivity::class.java)
            }
            findViewById<View>(R.id.ll_room).visibility = View.GONE
        }
    }

    override fun processLogic() {
        // The version reply is handled by the closure, which is given a forced update config, a
        // default update config and a UI config.
        Net.post(
            mContext, UrlUtils().getBanBen, mapOf(),
            MainActivityGetVersionClosure(this, UpdateConfig(force = true), UpdateConfig(), UiConfig())
        )
        // The results come back through getUsersig and getMyUserInfo below. The first logs into
        // the voice room and the second replaces the stored user.
        mPresenter?.getUsersig()
        mPresenter?.getMyUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the bar shows again after returning from a room that is
        // still playing and stays hidden once the room was closed.
        findViewById<View>(R.id.ll_room).visibility =
            if (MyApplication.getInstance().isPlaying) View.VISIBLE else View.GONE
    }

    /** Shows tab [index], keeping the pages already made. */
    fun showTab(index: Int) {
        // Tapping the tab already shown does nothing. For example, with current 2, showTab(2)
        // returns before any transaction starts.
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every page made so far except the target, which covers whichever page was shown
        // before.
        pages.forEachIndexed { i, made -> if (i != index && made != null) transaction.hide(made) }
        // A page missing from pages is made once, stored, and added under its title tag. Later
        // switches only hide and show it.
        val page = pages[index] ?: tabs[index].second().also {
            pages[index] = it
            transaction.add(R.id.fl_container, it, tabs[index].first)
        }
        // Allowing state loss lets a switch that arrives after state was saved, for example from
        // an EventBus event, commit without an IllegalStateException. That switch may then not
        // survive a restore.
        transaction.show(page).commitAllowingStateLoss()
        current = index
    }

    override fun onBackPressed() {
        // The flag defaults to true, so the confirmation shows until "is_show_dialog" is stored as
        // false. After that, back goes straight to the home screen and this activity is not
        // finished.
        if (SPUtils.getInstance("running").getBoolean("is_show_dialog", true)) {
            MessageDialog.show("提示", "确定要回到桌面吗？", "回到桌面", "取消", "不再提醒")
                .setOkButton(MainActivityOnBackPressedClosure2)
                .setOtherButton(MainActivityOnBackPressedClosure3)
        } else {
            ActivityUtils.startHomeActivity()
        }
    }

    /** RecommendFragment's "more": 1001 switches to the party tab, 1002 to the live tab; 9001 (the room's seat spam) signs in again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // The index is found by title, so the event still reaches the right page if the list
            // is reordered. With the current list, "派对" is index 1 and "听" is index 2.
            1001 -> showTab(tabs.indexOfFirst { it.first == "派对" })
            1002 -> showTab(tabs.indexOfFirst { it.first == "听" })
            9001 -> MainActivityOnReceiveEventClosure.run()
        }
    }

    override fun onDestroy() {
        // Unregisters both listeners before super.onDestroy, so neither can call into the activity
        // while it is torn down.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun getUsersig(userSig: String?) {
        val user = MyApplication.getInstance().user_2.userinfo
        // userinfo may be null here, in which case a null user id is passed to login.
        TRTCVoiceRoom.sharedInstance(mContext).login(TUIKit.getSdkAppId(), user?.id, userSig, null)
    }

    override fun getMyUserInfo(userBean: UserBean.UserinfoBean?) {
        // A null reply leaves the stored user untouched.
        if (userBean == null) return
        val user = MyApplication.getInstance().user_2
        // The stored token is copied onto the fetched profile before it replaces userinfo. The
        // token already held always wins over whatever the reply carried.
        userBean.token = user.userinfo?.token
        user.userinfo = userBean
        MyApplication.getInstance().setUser(user)
    }

    override fun bind() {
    }

    override fun outParty() {
        // Called back by the presenter after outParty, and hides the floating room bar.
        findViewById<View>(R.id.ll_room).visibility = View.GONE
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
