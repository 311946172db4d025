/*
 * Shows a user profile page: a collapsing header with avatar, nickname, level, fans count, follow
 * and chat buttons, image banner, plus four tabbed fragments (skill, data, dynamic, gift wall) fed
 * the same user_id. initAll resolves user_id and builds the pager; processLogic first renders the
 * logged-in user's cached record, and onResume asks the presenter for user_id's record. Every
 * record handed to the getUserInfo callback is rendered into the header and forwarded to the data
 * tab. Pull-to-refresh and load-more are routed by the current pager index to the matching
 * fragment, and the follow action re-fetches the profile.
 */
package com.selvibex.bansheng.ui.mine.my_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.message.ChatActivity
import com.selvibex.bansheng.ui.mine.my_friend.MyFriendActivity
import com.selvibex.bansheng.ui.mine.my_info.gift_wall.GiftWallFragment
import com.selvibex.bansheng.ui.mine.my_info.my_data.MyDataFragment
import com.selvibex.bansheng.ui.mine.my_info.my_dynamic.MyDynamicFragment
import com.selvibex.bansheng.ui.mine.my_info.my_skill.MySkillFragment
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.stx.xhb.xbanner.XBanner
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.android.synthetic.main.activity_my_info.*
import org.jetbrains.anko.startActivity

class MyInfoActivity : BaseActivity<MyInfoContract.Present>(), MyInfoContract.View {
    private var adapter: CustomFragmentPagerAdapter? = null
    /**
     * Filled by initFragment in tab order; the casts in the refresh, load-more and getUserInfo
     * code depend on index 0 skill, 1 data, 2 dynamic, 3 gift wall.
     */
    internal var mFragments: Array<Fragment>? = null
    private var mTitle: Array<String>? = null
    /**
     * Last record passed to getUserInfo; the chat and follow handlers read it, so before the first
     * record arrives it may be null.
     */
    var userBean:UserBean.UserinfoBean? = null
    var user_id = ""

    override fun getMPresenter(): MyInfoContract.Present {
        // Builds a new presenter and attaches this activity as its view before returning it.
        return MyInfoPresent().apply {
            attachView(this@MyInfoActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.getUserInfo(user_id)
    }

    override fun initAll() {
        // Uses the intent extra when present, otherwise the id that getUserInfo last stored under
        // "my_info_user_id", so reopening without an extra shows the last profile rendered.
        user_id = intent?.getStringExtra("user_id")?: SPUtils.getInstance().getString("my_info_user_id")
        // An id that is empty or equal to the logged-in user's id shows ll_caozuo; any other
        // user's id swaps in ll_caozuo2.
        if ((user_id.isNotEmpty() && user_id != MyApplication.getInstance().user_2.userinfo.id)){
            ll_caozuo.visibility = View.GONE
            ll_caozuo2.visibility = View.VISIBLE
        }else{
            ll_caozuo.visibility = View.VISIBLE
            ll_caozuo2.visibility = View.GONE
        }

        initFragment()
        tv_title.text = "个人中心"

        // Makes the status bar transparent with dark icons and pushes rl_top and the toolbar down
        // by its height so content starts below it.
        BarUtils.setStatusBarColor(this,0)
        BarUtils.setStatusBarLightMode(this,true)
        BarUtils.addMarginTopEqualStatusBarHeight(rl_top)
        var params: CollapsingToolbarLayout.LayoutParams = toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        toolbar.layoutParams = params

        setSupportActionBar(toolbar)
        ctlTitle.collapsedTitleGravity = Gravity.CENTER
        ctlTitle.expandedTitleGravity = Gravity.CENTER
        // A transparent expanded title means the title text only appears once the header has
        // collapsed.
        ctlTitle.setExpandedTitleColor(mContext.resources.getColor(R.color.transparent))
        ctlTitle.setCollapsedTitleTextColor(mContext.resources.getColor(R.color.color_text))
        ctlTitle.title = "个人中心"
    }

    override fun setListener() {

        app_bar.addOnOffsetChangedListener(object:AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // With ctlTitle 300px tall, an offset of -150 gives alpha 0.5; offsets of -300 or
                // further clamp to fully opaque.
                if (verticalOffset > -ctlTitle.height) {
                    // Fade the toolbar in as the header collapses
                    toolbar.alpha = -verticalOffset * 1.0f / ctlTitle.height
                } else {
                    toolbar.alpha = 1f
                }
            }

        })
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The data tab (index 1) has no refresh method of its own; it is refreshed by
                // re-fetching the profile, whose result reaches it through getUserInfo.
                when(svp.currentItem){
                    0-> {
                        var fragmentTmp2 = mFragments!![svp.currentItem] as MySkillFragment
                        fragmentTmp2.getData()
                    }
                    1-> {
                        mPresenter?.getUserInfo(user_id)
                    }
                    2 -> {
                        var fragmentTmp3 = mFragments!![svp.currentItem] as MyDynamicFragment
                        fragmentTmp3.getData()
                    }
                    3 -> {
                        var fragmentTmp4 = mFragments!![svp.currentItem] as GiftWallFragment
                        fragmentTmp4.getData()
                    }
                }
            }
        })

        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Same index-to-fragment routing as refresh; index 1 again re-fetches the whole
                // profile.
                when(svp.currentItem){
                    0-> {
                        var fragmentTmp2 = mFragments!![svp.currentItem] as MySkillFragment
                        fragmentTmp2.loadMore()
                    }
                    1-> {
                        mPresenter?.getUserInfo(user_id)
                    }
                    2-> {
                        var fragmentTmp3 = mFragments!![svp.currentItem] as MyDynamicFragment
                        fragmentTmp3.loadMore()
                    }
                    3-> {
                        var fragmentTmp4 = mFragments!![svp.currentItem] as GiftWallFragment
                        fragmentTmp4.loadMore()
                    }
                }

            }
        })

        iv_left.setOnClickListener {
            onBackPressed()
        }

        iv_left2.setOnClickListener {
            onBackPressed()
        }

        ll_fans.setOnClickListener {
            startActivity<MyFriendActivity>("index" to 1)
        }
        btn_submit.setOnClickListener(MyInfoActivitySetListenerClosure7(this))

        tv_chat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // chatName comes from userBean, so it is null if no record has been rendered yet.
                var info = ChatInfo()
                info.type = 1
                info.id = user_id
                info.chatName = userBean?.nickname
                var intent = Intent(mContext, ChatActivity::class.java)
                intent.putExtra("chat_info", info)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        })

        tv_focus.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?) {
                // A current follow state of 1 sends action 2, any other state sends action 1; the
                // result callback addFollows then reloads the profile so the button text flips.
                if (userBean?.is_follow == 1){
                    mPresenter?.addFollows(user_id,2)
                }else{
                    mPresenter?.addFollows(user_id,1)
                }
            }
        }
        )

    }

    override fun processLogic() {
        // Renders the cached logged-in user's record immediately; the onResume request later
        // replaces it with user_id's record.
        getUserInfo(MyApplication.getInstance().user_2.userinfo)
    }

    override fun getContext(): Context {
        return mContext
    }


    override fun onEmpty() {

    }

    override fun onError() {

    }


    /**
     * Ends both the refresh and load-more indicators whichever one triggered the request, then
     * persists the id so initAll can fall back to it.
     */
    override fun getUserInfo(userBean: UserBean.UserinfoBean?) {
        srl.finishRefresh()
        srl.finishLoadMore()
        SPUtils.getInstance().put("my_info_user_id",userBean?.id)
        this.userBean = userBean
        // When the record belongs to the logged-in user it replaces the cached userinfo and is
        // saved through setUser, keeping processLogic's cached data current.
        if (userBean?.id == MyApplication.getInstance().user_2.userinfo.id){
            MyApplication.getInstance().user_2.userinfo = userBean
            MyApplication.getInstance().setUser(MyApplication.getInstance().user_2)
        }
        if (userBean != null){
            ImageLoader.loadHead(mContext,riv,userBean.avatar)
            ImageLoader.loadHead(mContext,riv_float,userBean.avatar)
            riv.setOnClickListener(MyInfoActivityGetUserInfoInlinedAlsoLambda1(userBean,this,userBean))
            tv_nickname.text = userBean.nickname
            tv_level.text = userBean.level.toString()
            // Gender 1 gets the male icon and background; 0 and every other value get the female
            // styling.
            when(userBean!!.gender){
                0 ->{
                    tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    iv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    iv_level?.setImageResource(R.mipmap.ic_mine_female)
                }
                1 ->{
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
            tv_fans.text = userBean.fans_count
            (mFragments!![1] as MyDataFragment).getUserInfo(userBean)

            //banner
            var arrbeans: ArrayList<BannerBean> = ArrayList()
            // The banner always holds exactly one entry, the user's image.
            arrbeans.add(BannerBean().apply { imageurl = userBean.image })
            banner.setBannerData(R.layout.layout_banner, arrbeans)
            if (null != banner) {
                banner!!.loadImage(object : XBanner.XBannerAdapter {
                    override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
                        val img_main = view.findViewById<ImageView>(R.id.img_main)
                        var image:String = EncodeUtils.htmlDecode((model as BannerBean).imageurl ?: "").toString()
                        // A relative path such as "a/b.jpg" gets UrlUtils' APIHTTP prefixed;
                        // anything containing "http" and empty strings are loaded as-is, falling
                        // back to default_image on error.
                        if (!TextUtils.isEmpty(image) && !image.contains("http")) {
                            image = com.selvibex.bansheng.net.UrlUtils().APIHTTP + image
                        }
                        var options = RequestOptions().error(R.drawable.default_image)
                        Glide.with(mContext).load(image).apply(options).into(img_main)
                    }
                })
            }

            banner?.setOnItemClickListener(MyInfoActivityGetUserInfoInlinedAlsoLambda3(userBean,this,userBean))

            // is_follow 1 shows the unfollow label, anything else the follow label.
            if (userBean?.is_follow == 1) {
                tv_focus.text = "取消关注"
            } else {
                tv_focus.text = "关注Ta"
            }

            // Any exception while reading party_info is shown to the user as a long toast instead
            // of propagating.
            try {
                if (userBean.party_info != null){
                    val ref = AtomicReference<UserBean.UserinfoBean?>(userBean)
                    // ll_jump_to is made visible and clickable only when the party has a non-empty
                    // party_id.
                    if (!(ref.get()!!.party_info!!.party_id.isNullOrEmpty())){
                        ll_jump_to.visibility = View.VISIBLE
                        ll_jump_to.setOnClickListener(MyInfoActivityGetUserInfoInlinedAlsoLambda4(ref, this,userBean))
                    }
                }
            } catch (e: Exception) {
                ToastUtils.showLong(e.message)
            }

        }

    }


    override fun addFollows(is_focus: Int) {
        // Ignores is_focus and reloads the profile so follow state and counts come from the
        // server.
        mPresenter?.getUserInfo(user_id)

    }

    fun initFragment() {
        // Titles are in the same order as mFragments, and stl uses them for its tab labels.
        mTitle = arrayOf("技能", "资料", "动态", "礼物墙")

        // Each tab gets its own bundle carrying the same user_id, so initAll must resolve user_id
        // before this runs.
        var fragmentTmp2 = MySkillFragment.newInstance(Bundle().apply { putString("user_id", user_id) })
        var fragmentTmp3 = MyDataFragment.newInstance(Bundle().apply { putString("user_id", user_id) })
        var fragmentTmp4 = MyDynamicFragment.newInstance(Bundle().apply { putString("user_id", user_id) })
        var fragmentTmp5 = GiftWallFragment.newInstance(Bundle().apply { putString("user_id", user_id) })

        mFragments = arrayOf(
            fragmentTmp2, fragmentTmp3, fragmentTmp4,fragmentTmp5
        )

        adapter = CustomFragmentPagerAdapter(mFragments,supportFragmentManager)
        svp.adapter = adapter
        stl.setViewPager(svp,mTitle)
        // Keeps up to two pages on each side alive.
        svp.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The submit button label tracks the selected tab for indices 0 to 2.
                when(position){
                    0->{
                        btn_submit.text = "添加技能"
                    }
                    1->{
                        btn_submit.text = "编辑信息"
                    }
                    2->{
                        btn_submit.text = "发布"
                    }
                }
            }

        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_info
    }

}
