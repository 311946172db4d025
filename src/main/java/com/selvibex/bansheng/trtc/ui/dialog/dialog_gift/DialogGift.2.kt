/*
 * Shows a bottom-sheet dialog for sending gifts in a voice room. It reads the room, the seat list
 * and an optional target user from its arguments, lists the occupied seats as recipients you can
 * select, and pages through gift categories from the presenter plus a final bag page. The
 * presenter drives the flow: getGiftType builds the pager, btn_pay collects recipient ids and
 * calls the presenter's giveGiftToYou, and the giveGiftToYou view callback refreshes the balance
 * and posts EventBus messages that describe the gift. mFragments and mTitle are both indexed by
 * svp.currentItem, and the bag page is always last.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.RechargeActivity
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_dialog_gift.*
import org.jetbrains.anko.support.v4.startActivity
import android.content.Context

class DialogGift : BaseDialogFragment<GiftContract.Present>(), GiftContract.View {

    /**
     * Attaches this dialog as the presenter's view so that presenter results come back through the
     * GiftContract.View callbacks below.
     */
    override fun getMPresenter(): GiftContract.Present {
        return GiftPresent().apply {
            attachView(this@DialogGift)
        }
    }

    var fragmentPagerAdapter: CustomFragmentPagerAdapter? = null
    /**
     * Parallel to mFragments, one entry per pager page. The bag page's entry is an empty string,
     * and a "宝箱" entry switches on the chest-specific UI.
     */
    var mTitle = mutableListOf<String>()//名字
    var mFragments = mutableListOf<Fragment>()//碎片
    var userInfo = UserBean.UserinfoBean()//用户信息
    /**
     * Holds every seat passed in under "been", including empty ones. initAll copies the occupied
     * seats into giftSeatEntityList.
     */
    var mVoiceRoomSeatEntityList = mutableListOf<VoiceRoomSeatEntity>()//房间全部人员
    /**
     * Holds the same seat objects as mVoiceRoomSeatEntityList rather than copies, so a checked
     * flag set through the adapter is the selection that btn_pay and giveGiftToYou read.
     */
    var giftSeatEntityList = mutableListOf<VoiceRoomSeatEntity>()//房间坐麦人员
    var adapter: GiftSeatAdapter? = null
    /**
     * 0 always shows the seat list for picking several recipients. Any other value targets
     * userInfo, unless that user sits on a seat.
     */
    var type = 0
    /**
     * Only passed through to the presenter's giveGiftToYou call. It defaults to 1 when the
     * argument is absent.
     */
    var room_type = 1
    var popGiftRight: PopGiftRight? = null
    var beenRight = arrayListOf<GiftRightBean>()
    var beanResultRight: GiftRightBean? = null
    /**
     * Sent with every gift request. It stays empty when the arguments carry no "party_id".
     */
    var party_id = ""


    override fun getLayoutRes(): Int {
        return R.layout.fragment_dialog_gift
    }

    override fun onStart() {
        super.onStart()
        // Transparent background, bottom gravity and a height of 495/1000 of the screen. For
        // example, a 2000 px tall screen gives 2000 * 495 / 1000 = 990 px; multiplying before
        // dividing keeps the integer result from truncating to 0.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() * 495 / 1000
        )
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
        // A dim amount of 0 leaves the room behind the sheet fully visible.
        dialog!!.window?.setDimAmount(0f)
    }

    /**
     * Runs on every resume, so the balance in tv_j is refetched after returning from
     * RechargeActivity. Any open bag-detail panel is also closed.
     */
    override fun onResume() {
        super.onResume()
        getMoney()
        ll_gift_detail.visibility = View.GONE
        ll_dl_gift_detail.visibility = View.GONE
        view_click.visibility = View.GONE

    }

    override fun initAll() {
        // The "been" and "bean" casts are non-null, so both arguments must be present or initAll
        // throws.
        party_id = arguments?.getString("party_id") ?: ""
        room_type = arguments?.getInt("room_type", 1) ?: 1
        mVoiceRoomSeatEntityList =
            arguments?.getSerializable("been") as MutableList<VoiceRoomSeatEntity>
        userInfo = arguments?.getSerializable("bean") as UserBean.UserinfoBean
        type = arguments?.getInt("type") ?: 0
        // Clears stale selection flags left on the shared seat objects from earlier use, and keeps
        // only seats with isUsed set as selectable recipients.
        mVoiceRoomSeatEntityList.forEach {
            it.checked = false
            if (it.isUsed) {
                giftSeatEntityList.add(it)
            }
        }
        if (type == 0) {
            ll_user.visibility = View.GONE
            ll_users.visibility = View.VISIBLE
        } else {
            // If the target user is seated, their seat is preselected and the seat list is shown.
            // Otherwise the single-user header with avatar and nickname is shown instead.
            val userSeats = giftSeatEntityList.filter { it.userId == userInfo.id }
            if (userSeats.isNotEmpty()) {
                ll_user.visibility = View.GONE
                ll_users.visibility = View.VISIBLE
                userSeats[0].checked = true
            } else {
                ll_user.visibility = View.VISIBLE
                ll_users.visibility = View.GONE
                ImageLoader.loadHead(getMContext(), riv, userInfo.avatar)
                tv_nickname.text = userInfo.nickname
            }
        }
        rv.layoutManager = LinearLayoutManager(getMContext()).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        // The adapter wraps giftSeatEntityList itself, so item clicks mutate the same list that
        // the send logic filters.
        adapter = GiftSeatAdapter(giftSeatEntityList)
        adapter?.bindToRecyclerView(rv)
        // The categories come back through getGiftType(mutableList) below, which builds the pager.
        // Until then mFragments is empty, which is why btn_pay returns early.
        mPresenter.getGiftType()
        // Cleared first so that running initAll again does not append the seven fixed name/content
        // pairs twice.
        beenRight.clear()
        beenRight.apply {
            add(GiftRightBean().apply {
                name = "3344"
                content = "生生世世"
            })
            add(GiftRightBean().apply {
                name = "1314"
                content = "一生一世"
            })
            add(GiftRightBean().apply {
                name = "520"
                content = "我爱你"
            })
            add(GiftRightBean().apply {
                name = "199"
                content = "长相厮守"
            })
            add(GiftRightBean().apply {
                name = "66"
                content = "六六大顺"
            })
            add(GiftRightBean().apply {
                name = "10"
                content = "十全十美"
            })
            add(GiftRightBean().apply {
                name = "1"
                content = "一心一意"
            })
        }
        mPresenter.getChestImg()
    }

    @SuppressLint("SetTextI18n")
    override fun setListener() {
        tv_bag.setOnClickListener {
            // Jumps to the bag page, which getGiftType always appends last.
            svp.currentItem = mFragments.size - 1
        }
        tv_recharge.setOnClickListener {
            startActivity<RechargeActivity>()
        }
        tv_count_gift_to.setOnClickListener(DialogGiftSetListenerClosure3(this))


        // Toggles one seat, then restyles tv_all. It gets the highlighted background only when no
        // seat is left unchecked, which also covers an empty list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            this.adapter?.getItem(position)?.let {
                it.checked = !it.checked
            }
            this.adapter?.notifyDataSetChanged()
            val uncheckedSeats = this.adapter?.data?.filter { !it.checked }
            if (uncheckedSeats?.isNotEmpty() == true) {
                tv_all.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                tv_all.setTextColor(resources.getColor(R.color.white))
            } else {
                tv_all.setBackgroundResource(R.drawable.bg_r99_f1832a)
                tv_all.setTextColor(resources.getColor(R.color.white))
            }
        }
        // Works as a toggle. If any seat is unchecked, every seat gets checked; if all are already
        // checked, every seat is cleared.
        tv_all.setOnClickListener {
            val uncheckedSeats = this.adapter?.data?.filter { !it.checked }
            if (uncheckedSeats?.isNotEmpty() == true) {
                this.adapter?.data?.forEach {
                    it.checked = true
                }
                this.adapter?.notifyDataSetChanged()
                tv_all.setBackgroundResource(R.drawable.bg_r99_f1832a)
                tv_all.setTextColor(resources.getColor(R.color.white))
            } else {
                this.adapter?.data?.forEach {
                    it.checked = false
                }
                this.adapter?.notifyDataSetChanged()
                tv_all.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                tv_all.setTextColor(resources.getColor(R.color.white))
            }
        }
        // The current page decides the path. A GiftChildFragment sends its checked gift with
        // source flag 0, and any other page is treated as BagChildFragment and sends with flag 1.
        btn_pay.setOnClickListener {
            if (mFragments.isEmpty()) return@setOnClickListener
            if (mFragments[svp.currentItem] is GiftChildFragment) {
                val checkedGift =
                    (mFragments[svp.currentItem] as GiftChildFragment).getCheckedGift()
                // Seat selection is used when there is no target id or the seat list is visible.
                // Checked user ids are joined with commas and the trailing comma is cut off: seats
                // "a" and "b" give "a,b,", then "a,b". No selection gives an empty id and the
                // toast below.
                val id = if (userInfo.id.isNullOrEmpty() || ll_users.visibility == View.VISIBLE) {
                    val checkedSeats = giftSeatEntityList.filter {
                        it.checked
                    }
                    var id = ""
                    checkedSeats.forEach {
                        id += "${it.userId},"
                    }
                    if (id.isNotEmpty()) {
                        id = id.substring(0, id.length - 1)
                    }
                    id
                } else {
                    userInfo.id
                }
                if (id.isEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                // The count is sent as the raw text of tv_count_gift_to, and the trailing 0 marks
                // a gift-page send.
                mPresenter.giveGiftToYou(
                    id, checkedGift?.id ?: "",party_id,
                    tv_count_gift_to.text.toString(), room_type, 0
                )
            } else {
                val bag = ((mFragments[svp.currentItem]) as BagChildFragment).getCheckedBag()
                val id = if (userInfo.id.isNullOrEmpty() || ll_users.visibility == View.VISIBLE) {
                    val checkedSeats = giftSeatEntityList.filter {
                        it.checked
                    }
                    var id = ""
                    checkedSeats.forEach {
                        id += "${it.userId},"
                    }
                    if (id.isNotEmpty()) {
                        id = id.substring(0, id.length - 1)
                    }
                    id
                } else {
                    userInfo.id
                }
                if (id.isEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                // A bag item with no remaining number, or no checked item at all, is rejected
                // before any request is made.
                if ((bag?.number ?: 0) < 1) {
                    ToastUtils.showShort("这个礼物已经送出了")
                    return@setOnClickListener
                }
                // Right after the request, the local bag count drops by count × recipients without
                // waiting for the response. For example, a count of 10 to "a,b" subtracts 10 * 2 =
                // 20.
                mPresenter.giveGiftToYou(
                    id, bag?.id ?: "",party_id,
                    tv_count_gift_to.text.toString(), room_type, 1
                )
                ((mFragments[svp.currentItem]) as BagChildFragment).minusNum(tv_count_gift_to.text.toString().toInt() * id.split(",").size)
            }
        }

        // ll_gift_detail is visible only on the bag page, per onPageSelected, which keeps the
        // BagChildFragment cast valid. The panel toggles with an animation, and its fields are
        // refilled from the checked bag item on every click.
        ll_gift_detail.setOnClickListener {
            val bag =
                ((mFragments[svp.currentItem]) as BagChildFragment).getCheckedBag()
            if (ll_dl_gift_detail.visibility == View.VISIBLE) {
                ll_dl_gift_detail.visibility = View.GONE
                view_click.visibility = View.GONE
                ll_dl_gift_detail.animation =
                    AnimationUtils.loadAnimation(getMContext(), R.anim.down_out)
            } else {
                ll_dl_gift_detail.visibility = View.VISIBLE
                view_click.visibility = View.VISIBLE
                ll_dl_gift_detail.animation =
                    AnimationUtils.loadAnimation(getMContext(), R.anim.up_in)
            }
            ImageLoader.loadImage(getMContext(), iv_dl_gift_detail, bag?.image ?: "")
            tv_dl_gift_name.text = bag?.name ?: ""
            tv_dl_gift_price.text = bag?.value ?: ""
            tv_dl_gift_number.text = "数量：${bag?.number ?: "0"}"
        }
        // Acts as a tap-outside layer that closes the detail panel with the same exit animation.
        view_click.setOnClickListener {
            ll_dl_gift_detail.visibility = View.GONE
            view_click.visibility = View.GONE
            ll_dl_gift_detail.animation =
                AnimationUtils.loadAnimation(getMContext(), R.anim.down_out)
        }
        //宝箱玩法说明
        tv_chest_explain.setOnClickListener {
            // Opens the website-info URL with the query params=boxexp appended.
            startActivity<WebViewActivity>(
                "url" to (UrlUtils().getWebsiteInfo + "?params=boxexp"),
                "title" to "宝箱玩法说明"
            )
        }
    }

    override fun getContext(): Context {
        return getMContext()
    }


    /**
     * Each category becomes a tab titled with its name and a GiftChildFragment whose "type"
     * argument is the category id. A null list leaves only the bag page. Swiping is disabled, so
     * pages change through the tabs or tv_bag.
     */
    override fun getGiftType(mutableList: MutableList<GiftTypeBean>?) {
        mutableList?.forEach {
            mTitle.add(it.name)
            mFragments.add(
                GiftChildFragment.newInstance(Bundle().apply {
                    putString("type", it.id)
                })
            )
        }
        mTitle.add("")
        mFragments.add(BagChildFragment.newInstance(null))
        fragmentPagerAdapter =
            CustomFragmentPagerAdapter(mFragments.toTypedArray(), childFragmentManager)
        svp.adapter = fragmentPagerAdapter
        stl.setViewPager(svp, mTitle.toTypedArray())
        svp.offscreenPageLimit = 1
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Any change in scroll state closes the bag-detail panel and its tap-outside
                // layer.
                ll_dl_gift_detail.visibility = View.GONE
                view_click.visibility = View.GONE
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // On the last (bag) page, the detail button is shown and the balance and recharge
                // entry are hidden. Any other page reverses this.
                if (position == mFragments.size - 1) {
                    tv_bag.setTextColor(resources.getColor(R.color.white))
                    ll_gift_detail.visibility = View.VISIBLE
                    tv_j.visibility = View.GONE
                    tv_recharge.visibility = View.GONE
                } else {
                    tv_bag.setTextColor(resources.getColor(R.color.color_99))
                    ll_gift_detail.visibility = View.GONE
                    tv_j.visibility = View.VISIBLE
                    tv_recharge.visibility = View.VISIBLE
                }
                // A "宝箱" page locks the count to "1", disables the count picker, dismisses
                // popGiftRight and shows the chest explanation. Other pages re-enable the picker.
                if (mTitle[svp.currentItem] == "宝箱") {
                    tv_count_gift_to.text = "1"
                    tv_count_gift_to.isClickable = false
                    tv_count_gift_to.isEnabled = false
                    popGiftRight?.dismiss()
                    ll_chest_explain.visibility = View.VISIBLE
                } else {
                    tv_count_gift_to.isClickable = true
                    tv_count_gift_to.isEnabled = true
                    ll_chest_explain.visibility = View.GONE
                }
            }

        })
        // Selects the first tab once the pager is wired.
        stl.setCurrentTab(0)
    }

    /**
     * Fetches the current balance and shows its jewel field. Errors are ignored, leaving the old
     * text in place.
     */
    fun getMoney() {
        Net.post(getMContext(), UrlUtils().getUserJewel, emptyMap(), object :
            Net.Callback(getMContext(), false) {
            override fun onSuccess(t: Any?) {

                // Round-trips the untyped result through JSON text to map it onto UserJewelBean. A
                // null result sets the text to null.
                val bean = if (t != null) {
                    JSON.parseObject(
                        JSON.toJSONString(t),
                        UserJewelBean::class.java
                    )
                } else null
                // The safe call skips the update when the view lookup yields null, such as when
                // the response arrives after the view is gone.
                tv_j?.text = bean?.jewel
            }

            override fun onError(apiException: Throwable?) {


            }

        })
    }


    /**
     * Runs after a successful send, with s as the server's response text. It refreshes the
     * balance, posts a charm refresh with event code 210, then builds one MsgEntity from the
     * current user in MyApplication and posts it.
     */
    override fun giveGiftToYou(s: String?) {
        getMoney()
        BaseEntity().let {
            it.content = s
            it.type = BaseEntity.TYPE_ROOM_REFRESH_CHARM
            EventBusUtils.post(EventBusUtils.EventMessage(210, it))
        }
        // This branch tests only userInfo.id, unlike btn_pay. A target who was preselected on a
        // seat is therefore reported through the single-recipient path with seat -1.
        if (userInfo.id.isNullOrEmpty()) {
            //多人赠送
            val checkedSeats = giftSeatEntityList.filter {
                it.checked
            }
            val list = mutableListOf<MsgEntity>()
            // Each checked seat becomes one recipient entry carrying its seat index.
            checkedSeats.forEach {
                list.add(MsgEntity().apply {
                    user_id = it.userId
                    avatar = it.userAvatar
                    nickname = it.userName
                    seat = it.index
                })
            }
            MsgEntity().let {
                it.user_id = MyApplication.getInstance().user_2.userinfo.id
                it.avatar = MyApplication.getInstance().user_2.userinfo.avatar
                it.nickname = MyApplication.getInstance().user_2.userinfo.nickname
                it.userlight = MyApplication.getInstance().user_2.userinfo.userlight
                it.userpop = MyApplication.getInstance().user_2.userinfo.userpop
                it.userandroidpop = MyApplication.getInstance().user_2.userinfo.userandroidpop
                it.content = ""
                it.gender = MyApplication.getInstance().user_2.userinfo.gender
                it.level = MyApplication.getInstance().user_2.userinfo.level
                // The gift details are read again from the page and selection current at callback
                // time.
                if (mFragments[svp.currentItem] is GiftChildFragment) {
                    val gift = (mFragments[svp.currentItem] as GiftChildFragment).getCheckedGift()
                    it.gift_id = gift?.id
                    it.gift_name = gift?.name
                    it.gift_image = gift?.image
                    it.gift_special = gift?.special
                    // For a chest send, the response is parsed as GiveGiftResultBean to carry the
                    // box image and the name of the prize that came out.
                    if (mTitle[svp.currentItem] == "宝箱") {
                        //拆盲盒结果
                        val result = if (s != null) {
                            JSON.parseObject(s, GiveGiftResultBean::class.java)
                        } else null
                        it.gift_name = gift?.name
                        it.gift_image = gift?.image
                        it.box_image = result?.box_image
                        it.box_gift_name = result?.name
                        it.box_special = gift?.special
                    }
                } else if (mFragments[svp.currentItem] is BagChildFragment) {
                    val gift = (mFragments[svp.currentItem] as BagChildFragment).getCheckedBag()
                    it.gift_id = gift?.id
                    it.gift_name = gift?.name
                    it.gift_image = gift?.image
                    it.gift_special = gift?.gif_image
                }
                it.gift_num = tv_count_gift_to.text.toString()
                it.type = BaseEntity.TYPE_ROOM_GIFT
                it.to_users = list
                it.userlight = MyApplication.getInstance().user_2.userinfo.userlight
                it.userpop = MyApplication.getInstance().user_2.userinfo.userpop
                it.userandroidpop = MyApplication.getInstance().user_2.userinfo.userandroidpop
                // The sender's own seat index comes from the voice room instance.
                it.seat =
                    TRTCVoiceRoom.sharedInstance(getMContext()).getSeatIndex(
                        MyApplication.getInstance().user_2.userinfo.id
                    )
                // Chest sends go out as TYPE_ROOM_CHEST_GIFT with event code 2001, with
                // gift_special replaced by the result's gif_image. All other sends use code 200.
                if (mTitle[svp.currentItem] == "宝箱") {
                    //拆盲盒结果
                    val result = if (s != null) {
                        JSON.parseObject(s, GiveGiftResultBean::class.java)
                    } else null
                    it.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                    it.gift_special = result?.gif_image
                    EventBusUtils.post(EventBusUtils.EventMessage(2001, it))
                } else {
                    EventBusUtils.post(EventBusUtils.EventMessage(200, it))
                }
            }
        } else {
            //单人赠送
            val list = mutableListOf<MsgEntity>()
            list.add(MsgEntity().apply {
                user_id =
                    userInfo.id
                avatar = userInfo.avatar
                nickname = userInfo.nickname
                // The single recipient always gets seat -1, whatever seat they may hold.
                seat = -1
            })
            MsgEntity().let {
                it.user_id = MyApplication.getInstance().user_2.userinfo.id
                it.avatar = MyApplication.getInstance().user_2.userinfo.avatar
                it.nickname = MyApplication.getInstance().user_2.userinfo.nickname
                it.content = ""
                it.gender = MyApplication.getInstance().user_2.userinfo.gender
                it.level = MyApplication.getInstance().user_2.userinfo.level
                if (mFragments[svp.currentItem] is GiftChildFragment) {
                    val gift = (mFragments[svp.currentItem] as GiftChildFragment).getCheckedGift()
                    it.gift_id = gift?.id
                    it.gift_name = gift?.name
                    it.gift_image = gift?.image
                    it.gift_special = gift?.special
                    if (mTitle[svp.currentItem] == "宝箱") {
                        //拆盲盒结果
                        val result = if (s != null) {
                            JSON.parseObject(s, GiveGiftResultBean::class.java)
                        } else null
                        it.gift_name = gift?.name
                        it.gift_image = gift?.image
                        it.box_image = result?.box_image
                        it.box_gift_name = result?.name
                        it.box_special = gift?.special
                    }
                } else if (mFragments[svp.currentItem] is BagChildFragment) {
                    val gift = (mFragments[svp.currentItem] as BagChildFragment).getCheckedBag()
                    it.gift_id = gift?.id
                    it.gift_name = gift?.name
                    it.gift_image = gift?.image
                    it.gift_special = gift?.gif_image
                }
                it.gift_num = tv_count_gift_to.text.toString()
                it.type = BaseEntity.TYPE_ROOM_GIFT
                it.userlight = MyApplication.getInstance().user_2.userinfo.userlight
                it.userpop = MyApplication.getInstance().user_2.userinfo.userpop
                it.userandroidpop = MyApplication.getInstance().user_2.userinfo.userandroidpop
                it.to_users = list
                it.seat =
                    TRTCVoiceRoom.sharedInstance(getMContext()).getSeatIndex(
                        MyApplication.getInstance().user_2.userinfo.id
                    )
                // Same split as the multi-recipient path: code 2001 for a chest result, 200 for an
                // ordinary gift.
                if (mTitle[svp.currentItem] == "宝箱") {
                    //拆盲盒结果
                    val result = if (s != null) {
                        JSON.parseObject(s, GiveGiftResultBean::class.java)
                    } else null
                    it.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                    it.gift_special = result?.gif_image
                    EventBusUtils.post(EventBusUtils.EventMessage(2001, it))
                } else {
                    EventBusUtils.post(EventBusUtils.EventMessage(200, it))
                }

            }
        }
    }

    /**
     * Loads the chest image from the presenter's getChestImg into the explanation view without a
     * placeholder.
     */
    override fun getChestImg(img: String?) {
        ImageLoader.loadImageNoDefault(
            getMContext(),
            iv_chest_explain,
            img
        )
    }

    /**
     * The presenter's empty and error callbacks do nothing here, so the dialog keeps whatever it
     * already shows.
     */
    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {

    }

    companion object {
        /**
         * args must supply "been" and "bean", which initAll casts without null checks. "party_id",
         * "room_type" and "type" are optional.
         */
        fun newInstance(args: Bundle?): DialogGift {
            val fragment = DialogGift()
            fragment.arguments = args
            return fragment
        }
    }


}
