/*
 * Drives one voice-room screen. initAll builds the nine seat views and the chat adapter, makes
 * itself the delegate of the shared TRTCVoiceRoom, and enters the room named by the intent. Three
 * streams then update shared state: room callbacks (seat list, text and custom messages keyed by
 * MsgEntity.type), app-wide EventBus events keyed by code in onReceiveEvent, and presenter results
 * through the RoomDetailContract.View overrides. roomId, party_id, room_type and role come from
 * the intent, txRoomInfo comes from the IM group's custom info, and joinPartyBean supplies the
 * per-seat charm. Leaving always runs leaveQueueAndParty before TRTCVoiceRoom.exitRoom, and
 * isPlaying keeps onDestroy from exiting a second time.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.selvibex.bansheng.trtc.ui.dialog.DialogPartyGongGao2
import com.blankj.utilcode.util.ToastUtils
import com.kevin.delegationadapter.DelegationAdapter
import android.os.Bundle
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.opensource.svgaplayer.SVGAImageView
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDef
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.model.impl.base.TXRoomInfo
import com.selvibex.bansheng.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.bansheng.trtc.ui.dialog.DialogUserInfo
import com.liuniukeji.shumiao.ui.shumiao.fragment0.roomdetail.emoji.DialogEmoji
import com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftChildFragment2
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftTypeBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_music.DialogMusic
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.BigMessageBean
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.selvibex.bansheng.trtc.ui.room.message.*
import com.selvibex.bansheng.ui.main.MainActivity
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.CustomPopTip
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupDetailInfoResult
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.v2.V2TIMManager
import com.opensource.svgaplayer.SVGAParser
import org.greenrobot.eventbus.Subscribe
import com.selvibex.bansheng.trtc.ui.dialog.dialog_rank.DialoRank
import org.greenrobot.eventbus.ThreadMode
import java.net.URL
import java.util.concurrent.atomic.AtomicReference

/**
 * The voice room: its seats, chat, queue and effects over TRTCVoiceRoom, its data over RoomDetailPresent.
 * Entered through enterRoomDetail (any room list), which checks the password and joins before it starts this screen.
 */
class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {

    val MIN_CLICK_DELAY_TIME: Long = 1000
    var lastClickTime: Long = 0

    /**
     * Set in initAll; every call goes through ?., so calls made before then do nothing.
     */
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    /**
     * Null when no user is logged in, in which case it never equals ownerId and role stays 0 from
     * enterRoom.
     */
    var mSelfUserId: String? = null
    /** The owner of the room. */
    var ownerId: String = ""
    /**
     * Also serves as the IM group id for getGroupInfo and ModifyGroupInfoParam, and enterRoom
     * converts it to an Int for TRTC.
     */
    var roomId: String = ""
    /**
     * Falls back to roomId when the intent has no party_id; while empty, leaveQueueAndParty skips
     * the backend calls.
     */
    var party_id: String = ""
    var party_pass: String = ""
    var room_type: Int = 1
    /** 0 audience, 1 owner, 2 manager. */
    var role: Int = 0
    /**
     * -1 means not on a seat; renderSeats and the anchor enter and leave callbacks keep it
     * current.
     */
    var mySeatIndex: Int = -1

    /**
     * One entity per seat (index 0 to 8), created once in initAll; onSeatListChange updates them
     * in place, so the same list can be handed to the gift panel.
     */
    val mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity> = ArrayList()
    val mFragments: MutableList<Fragment> = ArrayList()
    val mTitle: MutableList<String> = ArrayList()
    /**
     * Effect URLs waiting to play; onReceiveEvent and onRecvRoomCustomMsg append to it, and
     * showSvgas reads only element 0.
     */
    val listSvga: MutableList<String> = ArrayList()
    var partyInfoBean: PartyInfoBean? = null
    var joinPartyBean: JoinPartyBean? = null
    /**
     * Null until getRoomInfo succeeds; until then isRoomAdmin counts only the owner, and
     * setManager starts from an empty TXRoomInfo.
     */
    var txRoomInfo: TXRoomInfo? = null
    var percentage: Double = 0.0
    var fastClickCount: Int = 0
    var is_allowed_enter_seat: Boolean = true
    /** Which of the two big-gift banner slots is showing. */
    val bigGiftSequence: MutableList<Boolean> = mutableListOf(false, false)
    var timerPop: CountDownTimer? = null
    /** The heat of each seat. */
    val tv_hots: MutableList<TextView> = ArrayList()
    /**
     * Indexed like mVoiceRoomSeatEntityList and tv_hots; renderSeats and showSeatEmoji reach a
     * seat's views by that shared index.
     */
    val seatViews: MutableList<View> = ArrayList()

    var dialogEmoji: DialogEmoji? = null
    var dialogMusic: DialogMusic? = null
    var dialogPaiMic: DialogPaiMic? = null

    private val messages = DelegationAdapter()
    private var hostInfo: UserBean.UserinfoBean? = null

    /** Joins room [partyId]: asks whether it has a password, then joinParty opens this screen. */
    fun enterRoomDetail(context: Context?, partyId: String?, room_type: Int?, from: String) {
        // Sends party_id and room_type to the password check, and the closure receives this
        // screen, the ids and true for showing a progress dialog. onDelegationAdapterItemClick
        // also uses it to switch rooms.
        Net.post(
            context, UrlUtils().getPatyIspass, mapOf("party_id" to partyId, "room_type" to room_type),
            RoomDetailActivityEnterRoomDetailClosure(this, context, partyId, room_type, context, true)
        )
    }

    /**
     * Builds a fresh presenter on each call, and attachView reads getContext(), which is this
     * activity.
     */
    override fun getMPresenter(): RoomDetailContract.Present {
        val present = RoomDetailPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int = R.layout.activity_room_detail

    override fun getContext(): Context = this

    override fun onEmpty() {}

    override fun onError() {}

    override fun initAll() {
        // Registered before anything can post to it, and unregistered first thing in onDestroy.
        EventBusUtils.register(this)
        mSelfUserId = MyApplication.getInstance().user_2?.userinfo?.id
        val rows = findViewById<LinearLayout>(R.id.ll_seats)
        var row: LinearLayout? = null
        // Rows start at i = 0, 1 and 5, so for SEAT_COUNT 9 the rows hold 1, 4 and 4 seats.
        // Changing SEAT_COUNT needs these break indices changed too. row!! cannot fail, because i
        // = 0 always creates the first row.
        for (i in 0 until SEAT_COUNT) {
            // the host alone on the first row, then four a row
            if (i == 0 || i == 1 || i == 5) {
                row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                rows.addView(row)
            }
            // Inflated against row without attaching, so the seat gets LinearLayout params and is
            // then added explicitly.
            val seat = LayoutInflater.from(this).inflate(R.layout.item_room_seat, row, false)
            seat.findViewById<TextView>(R.id.tv_seat_name).text = seatLabel(i)
            row!!.addView(seat)
            seatViews.add(seat)
            tv_hots.add(seat.findViewById(R.id.tv_hot))
            // Only the index is set here; onSeatListChange fills in the user and status fields
            // later.
            mVoiceRoomSeatEntityList.add(VoiceRoomSeatEntity().also { it.index = i })
        }
        val rv = findViewById<RecyclerView>(R.id.rv_message)
        rv.layoutManager = LinearLayoutManager(this)
        messages.addDelegate(MessageAdapterDelegate1(this))
            .addDelegate(MessageAdapterDelegate12(this))
            .addDelegate(MessageAdapterDelegate3(this))
            .addDelegate(MessageAdapterDelegate31(this))
            .addDelegate(MessageAdapterDelegate4(this))
            .addDelegate(MessageAdapterDelegate73(this))
            .addDelegate(MessageAdapterDelegate9())
        rv.adapter = messages
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this)
        // The delegate is set before enterRoom, so the seat list sent on entering reaches
        // onSeatListChange.
        mTRTCVoiceRoom?.setDelegate(this)
        enterRoom(intent)
    }

    override fun setListener() {
        // Each seat listener captures its own index, which is the same index used in
        // mVoiceRoomSeatEntityList.
        seatViews.forEachIndexed { index, view ->
            view.setOnClickListener(RoomDetailActivitySetListenerInlinedForEachWithIndexLambda1(index, this))
        }
        findViewById<View>(R.id.ll_room_title).setOnClickListener(RoomDetailActivitySetListenerClosure4(this))
        findViewById<View>(R.id.tv_emoji).setOnClickListener(RoomDetailActivitySetListenerClosure11(this))
        findViewById<View>(R.id.tv_chat).setOnClickListener(RoomDetailActivitySetListenerClosure12(this))
        findViewById<View>(R.id.tv_seat_emoji).setOnClickListener(RoomDetailActivitySetListenerClosure16(this))
        findViewById<View>(R.id.tv_room_message).setOnClickListener(RoomDetailActivitySetListenerClosure17(this))
        findViewById<View>(R.id.tv_pai_mic).setOnClickListener(RoomDetailActivitySetListenerClosure19(this))
        findViewById<View>(R.id.tv_golden_eggs).setOnClickListener(RoomDetailActivitySetListenerClosure20(this))
        findViewById<View>(R.id.tv_menu).setOnClickListener(RoomDetailActivitySetListenerClosure14(this))
        findViewById<View>(R.id.tv_gonggao).setOnClickListener { initGonggaoPop(it) }
        // Type 0 with every seat and no single user.
        findViewById<View>(R.id.tv_gift).setOnClickListener { dialogGiftNew(0, mVoiceRoomSeatEntityList, null) }
        findViewById<View>(R.id.tv_rank).setOnClickListener {
            DialoRank.newInstance(Bundle().apply { putString("party_id", party_id); putInt("room_type", room_type) }).show(supportFragmentManager, "DialoRank")
        }
        findViewById<View>(R.id.tv_minimize).setOnClickListener { minimize() }
        // exitRoom clears isPlaying first, so the onDestroy that follows finish does not exit
        // again.
        findViewById<View>(R.id.tv_exit).setOnClickListener {
            exitRoom()
            finish()
        }
    }

    override fun processLogic() {
        // Loads the gift types once per creation; getGiftType turns them into panel pages.
        mPresenter?.getGiftType()
    }

    /** Enters the room the intent names (also when switching rooms, see onNewIntent). */
    fun enterRoom(intent: Intent) {
        ownerId = intent.getStringExtra("userId") ?: ""
        roomId = intent.getStringExtra("roomId") ?: ""
        party_id = intent.getStringExtra("party_id") ?: roomId
        party_pass = intent.getStringExtra("party_pass") ?: ""
        room_type = intent.getIntExtra("room_type", 1)
        // role is reset on every entry, including a room switch, and getRoomInfo later upgrades it
        // to 2 for managers.
        role = if (ownerId == mSelfUserId) 1 else 0
        findViewById<TextView>(R.id.tv_room_name).text = intent.getStringExtra("roomName") ?: ""
        ImageLoader.loadImage(this, findViewById(R.id.iv_room_logo), intent.getStringExtra("coverUrl"))
        // Clears the previous room's chat, which matters when onNewIntent switches rooms.
        messages.setDataItems(null)
        // These app-wide fields record the room now playing; exitRoom later clears only isPlaying.
        val app = MyApplication.getInstance()
        app.isPlaying = true
        app.playId = roomId
        app.playIdByDestory = roomId
        app.playTypeByDestory = room_type
        app.playCover = intent.getStringExtra("coverUrl") ?: ""
        // A roomId that is not a number, such as "" or "abc", enters room 0; the result goes to
        // the closure.
        mTRTCVoiceRoom?.enterRoom(roomId.toIntOrNull() ?: 0, RoomDetailActivityEnterRoomClosure(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent without roomId, or for the current room, changes nothing, so a banner tap for
        // this room keeps its state.
        if (intent?.getStringExtra("roomId").isNullOrEmpty() || intent?.getStringExtra("roomId") == roomId) return
        // Replaces the stored intent so later reads see the new room. leaveQueueAndParty still
        // runs with the old party_id, because enterRoom has not run yet.
        setIntent(intent)
        leaveQueueAndParty()
        mTRTCVoiceRoom?.exitRoom(RoomDetailActivityOnNewIntentClosure(this, intent))
    }

    /** Leaves the room: the seat, the queue and the party on the backend. */
    fun exitRoom() {
        // isPlaying is cleared even when the room was never created, so onDestroy will not try to
        // exit again.
        MyApplication.getInstance().isPlaying = false
        if (mTRTCVoiceRoom == null) return
        leaveQueueAndParty()
        mTRTCVoiceRoom?.exitRoom(RoomDetailActivityExitRoomClosure)
    }

    private fun leaveQueueAndParty() {
        if (party_id.isEmpty()) return
        // Passes "" when no user id is known.
        mPresenter?.cancelLineUp(party_id, mSelfUserId ?: "", room_type)
        // false turns off the progress dialog, and both outcomes of leaving the party are ignored.
        Net.post(this, UrlUtils().outParty, mapOf("party_id" to party_id), object : Net.Callback(this, false) {
            override fun onSuccess(t: Any?) {}
            override fun onError(apiException: Throwable?) {}
        })
    }

    /** Back to the main screen, staying in the room (the ball on Main brings the user back). */
    private fun minimize() {
        // REORDER_TO_FRONT brings the existing MainActivity forward; this activity stays alive and
        // in the room.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
    }

    /**
     * Back minimizes instead of leaving; only tv_exit, closing the room or being removed leaves
     * it.
     */
    override fun onBackPressed() {
        minimize()
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        timerPop?.cancel()
        // Exits only while still playing, so leaving through exitRoom earlier is not repeated.
        if (mTRTCVoiceRoom != null && MyApplication.getInstance().isPlaying) exitRoom()
        // The instance is shared, so the delegate is cleared to stop callbacks reaching this
        // destroyed screen.
        mTRTCVoiceRoom?.setDelegate(null)
        super.onDestroy()
    }

    /** Takes seat [index]; a user on another seat leaves it first. */
    fun enterSeat(index: Int) {
        // A user already on a seat leaves it first, and the closure receives the target index.
        if (mTRTCVoiceRoom?.isOnSeat(mSelfUserId) == true) {
            mTRTCVoiceRoom?.leaveSeat(RoomDetailActivityEnterSeatClosure2(this, index))
        } else {
            mTRTCVoiceRoom?.enterSeat(index) { code, msg ->
                is_allowed_enter_seat = true
                if (code != 0) ToastUtils.showShort(msg)
            }
        }
    }

    /** Reads the room's settings (managers, background, password…) kept in its IM group. */
    fun getRoomInfo() {
        TIMGroupManager.getInstance().getGroupInfo(listOf(roomId), object : TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
            override fun onSuccess(result: List<TIMGroupDetailInfoResult>?) {
                // Only the first group result is read, and null custom info yields null, which
                // skips the background and the manager check.
                txRoomInfo = IMProtocol.getRoomInfoFromCustomInfo(result?.firstOrNull()?.custom)
                if (!txRoomInfo?.bg.isNullOrEmpty()) ImageLoader.loadImage(this@RoomDetailActivity, findViewById(R.id.iv_bg), txRoomInfo?.bg)
                // The owner keeps 1, and anyone else gets 2 or 0 on every read, so a removed
                // manager drops back to 0.
                if (role != 1) role = if (txRoomInfo?.managers?.contains(mSelfUserId) == true) 2 else 0
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    /** Shows the room's notice under [anchor]. */
    fun initGonggaoPop(anchor: View) {
        // Shows empty texts if party info has not arrived yet.
        val notice = DialogPartyGongGao2(this, partyInfoBean?.party_notice ?: "", partyInfoBean?.party_notice_detail ?: "",
            RoomDetailActivityInitGonggaoPopDialogGongGaoClosure)
        XPopup.Builder(this).atView(anchor).asCustom(notice).show()
    }

    /** Adds a line to the chat. */
    fun showImMsg(entity: MsgEntity) {
        messages.addDataItem(entity)
        // Scrolls to the item just added, so itemCount - 1 is at least 0.
        findViewById<RecyclerView>(R.id.rv_message).scrollToPosition(messages.itemCount - 1)
    }

    fun showSeatEmoji(index: Int, url: String?) {
        // Ignores indexes outside the seat views and missing URLs.
        if (index < 0 || index >= seatViews.size || url.isNullOrEmpty()) return
        val emoji = seatViews[index].findViewById<ImageView>(R.id.iv_seat_emoji)
        emoji.visibility = View.VISIBLE
        emoji.tag = url
        ImageLoader.loadImage(this, emoji, url)
        // The image is hidden 3000 ms after it is shown.
        emoji.postDelayed({ emoji.visibility = View.GONE }, 3000)
    }

    /** Plays the first queued effect (cars, big gifts) in a pop-up; each plays after the one before. */
    fun showSvgas(svgaImageView: SVGAImageView?) {
        // Does nothing when the queue is empty; only the head URL goes to the pop-up.
        if (listSvga.isEmpty()) return
        PopTip.build().setCustomView(RoomDetailActivityShowSvgasClosure(this, listSvga[0], R.layout.layout_svga_pop)).show()
    }

    /** The gift panel for everyone on a seat (type 0) or for [user] (type 1). */
    fun dialogGiftNew(type: Int, seats: MutableList<VoiceRoomSeatEntity>?, user: UserBean.UserinfoBean?) {
        // an earlier panel's pages leave the fragment manager, so that this panel's pager adds them again
        supportFragmentManager.beginTransaction().apply { mFragments.forEach { remove(it) } }.commitNowAllowingStateLoss()
        // The closure gets type, user and seats to build the panel's pages from mFragments.
        BottomDialog.build().setCustomView(RoomDetailActivityCustomViewBindViewClosure(this, user, seats, type, R.layout.dialog_gift_new)).show()
    }

    fun onDelegationAdapterItemClick(entity: MsgEntity) {
        // Lines without a user id, such as notices, open no profile.
        if (!entity.user_id.isNullOrEmpty()) mPresenter?.getUserInfo(entity.user_id)
    }

    fun onDelegationAdapterItemClick(bean: BigMessageBean) {
        // A banner without a party id does nothing; otherwise it joins that party through the same
        // password check.
        val id = bean.party_info?.party_id ?: return
        enterRoomDetail(this, id, bean.party_info?.room_type, "")
    }

    private fun showBigGiftBanner(bean: BigMessageBean?) {
        // Slot 0 free gives sequence 0 and a 60f offset; slot 0 busy gives sequence 1 and 60 + 1 ×
        // 50 = 110f, so two banners do not overlap.
        val sequence = if (bigGiftSequence[0]) 1 else 0
        CustomPopTip(
            RoomDetailActivityShowBigGiftBannerClosure(this, sequence, AtomicReference(60f + sequence * 50f), bean, R.layout.layout_custom_poptip)
        ).show()
    }

    private fun sendMsg(entity: MsgEntity) {
        // The whole entity is sent as JSON text, and receivers rebuild it with parse in
        // onRecvRoomTextMsg.
        mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { code, _ ->
            if (code != 0) {
                // Codes 10102 and 80001 get their own failure text; any other non-zero code gets
                // the plain one.
                ToastUtils.showShort(if (code == 10102 || code == 80001) "消息发送失败,检测到敏感词汇" else "消息发送失败")
            }
            // The line is shown locally even when sending fails, with status holding the code (0
            // on success).
            entity.status = code
            showImMsg(entity)
        }
    }

    private fun selfEntity(type: Int, content: String?): MsgEntity {
        val userinfo = MyApplication.getInstance().user_2.userinfo
        return MsgEntity().apply {
            this.user_id = userinfo.id
            this.avatar = userinfo.avatar
            this.nickname = userinfo.nickname
            // Records the sender's role at the moment the message is sent.
            this.role = this@RoomDetailActivity.role
            this.content = content
            this.userlight = userinfo.userlight
            this.userpop = userinfo.userpop
            this.userandroidpop = userinfo.userandroidpop
            this.gender = userinfo.gender
            this.level = userinfo.level
            this.type = type
        }
    }

    private fun renderSeats() {
        // Seat entities past the number of views are skipped.
        mVoiceRoomSeatEntityList.forEachIndexed { i, seat ->
            if (i >= seatViews.size) return@forEachIndexed
            val view = seatViews[i]
            view.findViewById<TextView>(R.id.tv_seat_name).text = when {
                // Shows the name, or the userId when the name is null; a closed seat gets its own
                // text, and a free seat its label.
                seat.isUsed -> seat.userName ?: seat.userId
                seat.isClose -> "已关闭"
                else -> seatLabel(i)
            }
            val avatar = view.findViewById<ImageView>(R.id.iv_seat_avatar)
            // Clears the avatar of a free or closed seat so that the previous occupant's picture
            // does not stay.
            if (seat.isUsed) ImageLoader.loadHead(this, avatar, seat.userAvatar) else avatar.setImageDrawable(null)
        }
        // -1 when the user is not seated or the room is null; the seat emoji button shows only for
        // a seated user.
        mySeatIndex = mTRTCVoiceRoom?.getSeatIndex(mSelfUserId) ?: -1
        findViewById<View>(R.id.tv_seat_emoji).visibility = if (mySeatIndex >= 0) View.VISIBLE else View.GONE
    }

    /**
     * Seats 0 and 8 get fixed labels, and the rest are numbered, e.g. 3 gives "3号麦".
     */
    private fun seatLabel(i: Int) = when (i) {
        0 -> "主持"
        8 -> "老板"
        else -> "${i}号麦"
    }

    private fun showCharms() {
        for ((i, seat) in mVoiceRoomSeatEntityList.withIndex()) {
            if (i >= tv_hots.size) break
            // Shows the charm of the seat's user, and "0" for a free seat, for a user missing from
            // userCharm, or before joinPartyBean arrives.
            tv_hots[i].text = joinPartyBean?.userCharm?.firstOrNull { seat.isUsed && it.user_id == seat.userId }?.charm ?: "0"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // A chat line is shown, handed to its closure, and its gift effect, if any, is queued
            // and played.
            200, 2001 -> (event.data as? MsgEntity)?.let {
                showImMsg(it)
                RoomDetailActivityOnReceiveEventClosure9(this, AtomicReference(it)).run()
                if (!it.gift_special.isNullOrEmpty()) {
                    listSvga.add(it.gift_special)
                    showSvgas(findViewById(R.id.svga0))
                }
            }
            202 -> (event.data as? String)?.let { mPresenter?.getUserInfo(it) }
            204 -> {
                // Data "3" gives "排麦(3)", while "0" or null gives "排麦"; the same count is then
                // broadcast as TYPE_ROOM_INFO3.
                findViewById<TextView>(R.id.tv_pai_mic).text = queueLabel(event.data?.toString())
                // the others' 排麦(n) too, as MainPresent sends it
                val entity = BaseEntity().also { it.type = BaseEntity.TYPE_ROOM_INFO3; it.content = event.data?.toString() }
                mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity), null)
            }
            // After the closure runs, joinParty reloads charm and naming from the backend.
            210 -> (event.data as? BaseEntity)?.let {
                RoomDetailActivityOnReceiveEventClosure10(this, AtomicReference(it)).run()
                mPresenter?.joinParty(roomId, room_type, party_pass)
            }
            211 -> (event.data as? BaseEntity)?.let {
                RoomDetailActivityOnReceiveEventClosure13(this, AtomicReference(it)).run()
                mPresenter?.joinParty(roomId, room_type, party_pass)
            }
            // Re-reads the IM settings and the party info, then broadcasts TYPE_ROOM_INFO, which
            // other clients handle with the same two reads.
            212 -> {
                getRoomInfo()
                mPresenter?.getPartyInfo(roomId, room_type)
                // the others read the new settings too
                mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(MsgEntity().also { it.type = BaseEntity.TYPE_ROOM_INFO }), null)
            }
            // Removes the user from the managers kept in the IM group.
            206 -> (event.data as? PartyManagerChildBean)?.let { bean ->
                setManager(bean.user_id, false, RoomDetailActivityOnReceiveEventClosure2(this, AtomicReference(bean)))
            }
            // Broadcasts TYPE_ROOM_MANAGE_SET2 with the target id; closure 3 receives the send
            // result.
            207 -> (event.data as? PartyManagerChildBean)?.let { bean ->
                val entity = MsgEntity().also { it.type = BaseEntity.TYPE_ROOM_MANAGE_SET2; it.content = bean.user_id }
                mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity), RoomDetailActivityOnReceiveEventClosure3(this, AtomicReference(bean)))
            }
            // Takes the user off the IM blacklist; the result goes to closure 4.
            208 -> (event.data as? PartyManagerChildBean)?.let { bean ->
                V2TIMManager.getFriendshipManager().deleteFromBlackList(listOf(bean.user_id), RoomDetailActivityOnReceiveEventClosure4(this, AtomicReference(bean)))
            }
            209 -> (event.data as? PartyManagerChildBean)?.let { bean ->
                val entity = MsgEntity().also { it.type = BaseEntity.TYPE_ROOM_GONGGAO; it.content = "用户" + bean.nickname + "被" + (if (role == 1) "房主" else "房管") + "解除踢出" }
                showImMsg(entity)
                RoomDetailActivityOnReceiveEventClosure8(this, AtomicReference(entity)).run()
            }
        }
    }

    /**
     * Null, "" and "0" show the bare label; any other count is added in brackets.
     */
    private fun queueLabel(size: String?) = if (size.isNullOrEmpty() || size == "0") "排麦" else "排麦($size)"

    // ---------------------------------------------------------------- TRTCVoiceRoomDelegate

    override fun onRoomDestroy(roomId: String?) {
        // exitRoom then finish, so the later onDestroy does not exit again.
        ToastUtils.showShort("房间已关闭")
        exitRoom()
        finish()
    }

    override fun onSeatListChange(seatInfoList: MutableList<TRTCVoiceRoomDef.SeatInfo>?) {
        // Copies by position; entries past the nine seats are ignored, and a shorter list leaves
        // the remaining seats unchanged.
        seatInfoList?.forEachIndexed { i, info ->
            if (i >= mVoiceRoomSeatEntityList.size) return@forEachIndexed
            mVoiceRoomSeatEntityList[i].apply {
                index = i
                userId = info.userId
                userName = info.userName
                userAvatar = info.userAvatar
                // STATUS_UNUSED leaves both isUsed and isClose false.
                isUsed = info.status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED
                isClose = info.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE
                isMute = info.mute
                room_type = this@RoomDetailActivity.room_type
            }
        }
        // renderSeats runs first, and showCharms then reads the refreshed isUsed and userId.
        renderSeats()
        showCharms()
    }

    override fun onAnchorEnterSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        // Only this user's own seat changes are reported to the backend: 1 with the index on
        // entering, 2 on leaving.
        if (user?.userId == mSelfUserId) {
            mySeatIndex = index
            mPresenter?.addUserPositionToParty(party_id, 1, MyApplication.getInstance().user_2.userinfo.avatar ?: "", index, room_type)
        }
    }

    override fun onAnchorLeaveSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        if (user?.userId == mSelfUserId) {
            mySeatIndex = -1
            mPresenter?.addUserPositionToParty(party_id, 2, MyApplication.getInstance().user_2.userinfo.avatar ?: "", index, room_type)
        }
    }

    override fun onSeatMute(index: Int, isMute: Boolean) {}

    override fun onSeatClose(index: Int, isClose: Boolean) {}

    override fun onAudienceEnter(userInfo: TRTCVoiceRoomDef.UserInfo?) {}

    override fun onAudienceExit(userInfo: TRTCVoiceRoomDef.UserInfo?) {}

    override fun onRecvRoomTextMsg(message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        // Text that does not parse as MsgEntity is dropped.
        val entity = parse(message) ?: return
        showImMsg(entity)
    }

    override fun onRecvRoomCustomMsg(cmd: String?, message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        val entity = parse(message) ?: return
        // Dispatches on type; types not listed here are ignored.
        when (entity.type) {
            BaseEntity.TYPE_ROOM_ENTER_ROOM -> if (!entity.drive_special.isNullOrEmpty()) {
                listSvga.add(entity.drive_special)
                showSvgas(findViewById(R.id.svga0))
            }
            BaseEntity.TYPE_ROOM_GIFT, BaseEntity.TYPE_ROOM_CHEST_GIFT -> {
                showImMsg(entity)
                // A normal gift carries gift_special, and a chest gift carries box_special.
                val special = if (entity.type == BaseEntity.TYPE_ROOM_GIFT) entity.gift_special else entity.box_special
                if (!special.isNullOrEmpty()) {
                    listSvga.add(special)
                    showSvgas(findViewById(R.id.svga0))
                }
            }
            // Charm and naming changes are reloaded through joinParty.
            BaseEntity.TYPE_ROOM_REFRESH_CHARM, BaseEntity.TYPE_ROOM_NAMING -> mPresenter?.joinParty(roomId, room_type, party_pass)
            BaseEntity.TYPE_ROOM_SEAT_EMOJI -> showSeatEmoji(entity.seat, entity.content)
            BaseEntity.TYPE_ROOM_INFO3 -> findViewById<TextView>(R.id.tv_pai_mic).text = queueLabel(entity.content)
            BaseEntity.TYPE_ROOM_INFO, BaseEntity.TYPE_ROOM_INFO2, BaseEntity.TYPE_ROOM_MANAGE_SET1 -> {
                getRoomInfo()
                mPresenter?.getPartyInfo(roomId, room_type)
            }
            BaseEntity.TYPE_ROOM_BIG_GIFT, BaseEntity.TYPE_ROOM_BIG_GIFT_ALL ->
                showBigGiftBanner(JSON.parseObject(entity.content, BigMessageBean::class.java))
            BaseEntity.TYPE_ROOM_BIG_EGG -> showImMsg(entity)
            BaseEntity.TYPE_ROOM_CLEAR_HOT -> {
                // Empties the charm list, so showCharms then writes "0" on every seat.
                joinPartyBean?.userCharm?.clear()
                showCharms()
            }
            BaseEntity.TYPE_ROOM_CLEAR_HOT_BY_USER_ID -> {
                // Zeroes only that user's charm, e.g. content "42" sets the charm of user_id "42"
                // to "0".
                joinPartyBean?.userCharm?.forEach { if (it.user_id == entity.content) it.charm = "0" }
                showCharms()
            }
            BaseEntity.TYPE_ROOM_MANAGE_SET3, BaseEntity.TYPE_ROOM_MANAGE_SET4, BaseEntity.TYPE_ROOM_TICK_FROM_SERVICE ->
                if (entity.content == mSelfUserId && (entity.type == BaseEntity.TYPE_ROOM_TICK_FROM_SERVICE || isRoomAdmin(userInfo?.userId))) {
                    ToastUtils.showShort(if (entity.type == BaseEntity.TYPE_ROOM_MANAGE_SET3) "你已被拉黑" else "你已被踢出房间")
                    exitRoom()
                    finish()
                }
        }
    }

    /**
     * Malformed JSON becomes null instead of an exception.
     */
    private fun parse(message: String?): MsgEntity? =
        try { JSON.parseObject(message, MsgEntity::class.java) } catch (e: Exception) { null }

    /** Whether [id] is the owner or a manager of the room. */
    private fun isRoomAdmin(id: String?): Boolean =
        !id.isNullOrEmpty() && (id == ownerId || txRoomInfo?.managers?.contains(id) == true)

    // ---------------------------------------------------------------- RoomDetailContract.View

    override fun getPartyInfo(partyInfoBean: PartyInfoBean?) {
        // A null answer keeps the previous party info.
        this.partyInfoBean = partyInfoBean ?: return
        findViewById<TextView>(R.id.tv_room_name).text = partyInfoBean.party_name
        findViewById<TextView>(R.id.tv_room_id).text = "ID:" + partyInfoBean.party_id
        findViewById<TextView>(R.id.tv_owner).text = "房主：" + (partyInfoBean.userInfo?.nickname ?: "")
        ImageLoader.loadImage(this, findViewById(R.id.iv_room_logo), partyInfoBean.party_logo)
    }

    override fun isNotalk(muteBean: MuteBean?, content: String) {
        // A null muteBean does not block sending; only is_notalk 1 does.
        if (muteBean?.is_notalk == 1) {
            ToastUtils.showShort("你已被禁言")
            return
        }
        sendMsg(selfEntity(BaseEntity.TYPE_NORMAL, content))
    }

    override fun isNotalkEmoji(muteBean: MuteBean?, content: EmojiBean?) {
        if (muteBean?.is_notalk == 1) {
            ToastUtils.showShort("你已被禁言")
            return
        }
        // A face message carries the emoji's gif_image URL as its content.
        sendMsg(selfEntity(BaseEntity.TYPE_NORMAL_FACE, content?.gif_image))
    }

    override fun getUserInfo(userBean: UserBean.UserinfoBean?) {
        // Null when the user is not on a seat; the dialog receives it either way.
        val seat = mVoiceRoomSeatEntityList.firstOrNull { it.isUsed && it.userId == userBean?.id }
        DialogUserInfo(mContext, role, userBean, RoomDetailActivityGetUserInfoClosure(this, userBean, AtomicReference(seat))).show()
    }

    override fun getUserInfo0(userBean: UserBean.UserinfoBean?) {
        hostInfo = userBean
        findViewById<TextView>(R.id.tv_host_name).text = userBean?.nickname
        ImageLoader.loadHead(this, findViewById(R.id.riv_host), userBean?.avatar)
    }

    override fun joinParty(joinPartyBean: JoinPartyBean?) {
        // A null answer keeps the previous data.
        this.joinPartyBean = joinPartyBean ?: return
        val naming = joinPartyBean.partyInfo?.naming
        findViewById<TextView>(R.id.tv_naming).also {
            it.text = if (naming?.nickname.isNullOrEmpty()) "" else "冠名：" + naming?.nickname
            // With no naming id the listener is removed, so the naming text cannot be tapped.
            it.setOnClickListener(if (naming?.id.isNullOrEmpty()) null else RoomDetailActivityJoinPartyInlinedAlsoLambda1(joinPartyBean, this))
        }
        showCharms()
    }

    override fun savePartyNotice() {
        mPresenter?.getPartyInfo(roomId, room_type)
    }

    /** The pages of the room's gift panel: one per gift type, then the backpack (reached by its own tab). */
    override fun getGiftType(mutableList: MutableList<GiftTypeBean>?) {
        // Cleared first, so a repeated call does not double the pages.
        mTitle.clear()
        mFragments.clear()
        mutableList?.forEach {
            mTitle.add(it.name)
            mFragments.add(GiftChildFragment2.newInstance(Bundle().apply { putString("type", it.id) }))
        }
        // The backpack page gets an empty title and is always last.
        mTitle.add("")
        mFragments.add(BagChildFragment2.newInstance(null))
    }

    override fun createLive(myRoomBean: MyRoomBean?) {}

    override fun addFollows(is_focus: Int) {}

    override fun addFollows0(is_focus: Int) {}

    override fun 直播间送房主礼物(userBean: UserBean.UserinfoBean?) {
        // Type 1 opens the panel for this one user.
        dialogGiftNew(1, mVoiceRoomSeatEntityList, userBean)
    }

    override fun partyManageSet(userBean: UserBean.UserinfoBean, item: Int, time: Int) {
        // Item 1 adds a manager, item 2 broadcasts SET2, item 3 blacklists the user in IM, and
        // item 4 broadcasts SET4, which makes the target leave; any other item does nothing.
        when (item) {
            1 -> setManager(userBean.id, true, RoomDetailActivityPartyManageSetClosure(this, userBean))
            2 -> sendManage(BaseEntity.TYPE_ROOM_MANAGE_SET2, userBean.id, RoomDetailActivityPartyManageSetClosure2(this, userBean))
            3 -> V2TIMManager.getFriendshipManager().addToBlackList(listOf(userBean.id), RoomDetailActivityPartyManageSetClosure3(this, userBean))
            4 -> sendManage(BaseEntity.TYPE_ROOM_MANAGE_SET4, userBean.id, RoomDetailActivityPartyManageSetClosure4(this, userBean))
        }
    }

    override fun partyManageSetDel(userBean: UserBean.UserinfoBean, item: Int) {
        // Only item 1, removing a manager, is handled.
        if (item == 1) setManager(userBean.id, false, RoomDetailActivityPartyManageSetDelClosure(this, userBean))
    }

    /** Adds [userId] to (or removes them from) the managers kept in the room's IM group; the others re-read it (type 61). */
    fun setManager(userId: String?, add: Boolean, callback: TIMCallBack) {
        val info = txRoomInfo ?: TXRoomInfo()
        // The user is removed and then added again if add is true, so there are no duplicates. For
        // example, ["a","b"] with add "b" stays ["a","b"], and removing "a" gives ["b"].
        info.managers = (info.managers ?: listOf()).filter { it != userId } + (if (add) listOfNotNull(userId) else listOf())
        txRoomInfo = info
        val param = TIMGroupManager.ModifyGroupInfoParam(roomId)
        // The whole TXRoomInfo is written, so fields other than managers keep their last read
        // values.
        param.customInfo = IMProtocol.getRoomInfoJsonStr2(info)
        TIMGroupManager.getInstance().modifyGroupInfo(param, object : TIMCallBack {
            override fun onError(code: Int, desc: String) = callback.onError(code, desc)
            override fun onSuccess() {
                sendManage(BaseEntity.TYPE_ROOM_MANAGE_SET1, userId, null)
                callback.onSuccess()
            }
        })
    }

    /** Tells the room (and so the user [userId]) about a management step of [type]. */
    private fun sendManage(type: Int, userId: String?, callback: TRTCVoiceRoomCallback.ActionCallback?) {
        // content carries the target user id, which receivers compare with their own id.
        mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(MsgEntity().also { it.type = type; it.content = userId }), callback)
    }

    override fun cellectionParty() {
        mPresenter?.getPartyInfo(roomId, room_type)
    }

    override fun lineUpList(mutableList: MutableList<PaiMicBean>?) {
        // A null list gives the bare label.
        findViewById<TextView>(R.id.tv_pai_mic).text = queueLabel(mutableList?.size?.toString())
    }

    override fun partyClearCharm() {
        val entity = BaseEntity().also { it.type = BaseEntity.TYPE_ROOM_CLEAR_HOT }
        RoomDetailActivityOnReceiveEventClosure11(this, AtomicReference(entity)).run()
    }

    override fun partyClearCharmSingleUser(user_id_cleared: String) {
        val entity = BaseEntity().also { it.type = BaseEntity.TYPE_ROOM_CLEAR_HOT_BY_USER_ID; it.content = user_id_cleared }
        RoomDetailActivityOnReceiveEventClosure12(this, AtomicReference(entity)).run()
    }

    override fun addUserPositionToParty() {}

    override fun cancelLineUp() {
        // Reloads the queue after a cancel so the count label matches the backend.
        mPresenter?.lineUpList(party_id, room_type)
    }

    companion object {
        /**
         * Sets the number of seat views, entities and charm labels; the row breaks in initAll
         * assume 9.
         */
        const val SEAT_COUNT = 9
    }
}
