/*
 * Binds the gift bottom dialog: it looks up the layout's views and wraps those that the listener
 * classes need in AtomicReference holders, so every listener built here shares the same instances.
 * It requests the user's balance and fills the seat list with used seats only, then shows either
 * that list or a single-user header. If the activity has titles, it wires the fragment pager and
 * tabs, loads seven preset entries and a logo, and attaches the click handlers. Seats must be
 * collected before the header is chosen and before the adapter is built, because both read the
 * same list.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.SlidingTabLayout
import com.selvibex.bansheng.R
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftSeatAdapter
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import com.selvibex.bansheng.widget.ScrollViewPager
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.makeramen.roundedimageview.RoundedImageView

import java.util.concurrent.atomic.AtomicReference

/**
 * A type of 0 always shows the seat list; any other value targets bean. layoutResid goes to
 * OnBindView as the layout to inflate.
 */
class RoomDetailActivityCustomViewBindViewClosure internal constructor(val activity: RoomDetailActivity, private val bean: UserBean.UserinfoBean?, private val seats: List<VoiceRoomSeatEntity>?, private val type: Int, layoutResid: Int) : OnBindView<BottomDialog>(layoutResid) {
    override fun onBind(dialog: BottomDialog?, v: View) {
        val llUser = v.findViewById<View>(R.id.llUser) as LinearLayout
        val llUsers = v.findViewById<View>(R.id.llUsers) as LinearLayout
        val ivAvatar = v.findViewById<View>(R.id.ivAvatar) as RoundedImageView
        val tvNickname = v.findViewById<View>(R.id.tvNickname) as TextView
        val tvA = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvA) as TextView)
        val vpA = AtomicReference<ScrollViewPager?>(v.findViewById<View>(R.id.vp) as ScrollViewPager)
        vpA.get()!!.clearFocus()
        vpA.set(v.findViewById<View>(R.id.vp) as ScrollViewPager)
        val tvB = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvB) as TextView)
        val tvC = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvC) as TextView)
        val btnSend = v.findViewById<View>(R.id.btnSend) as Button
        val llA = AtomicReference<LinearLayout?>(v.findViewById<View>(R.id.llA) as LinearLayout)
        val llB = AtomicReference<LinearLayout?>(v.findViewById<View>(R.id.llB) as LinearLayout)
        val tvD = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvD) as TextView)
        val tvE = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvE) as TextView)
        val tvF = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvF) as TextView)
        val ivAci = AtomicReference<ImageView?>(v.findViewById<View>(R.id.ivA) as ImageView)
        val tv2 = v.findViewById<View>(R.id.tv2) as TextView
        val tvIj = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvIj) as TextView)
        val tvI = AtomicReference<TextView?>(v.findViewById<View>(R.id.tvI) as TextView)
        val viewA = AtomicReference<View?>(v.findViewById<View>(R.id.viewA))
        val rv = v.findViewById<View>(R.id.rv) as RecyclerView
        val slt = v.findViewById<View>(R.id.slt) as SlidingTabLayout
        val llGif = AtomicReference<LinearLayout?>(v.findViewById<View>(R.id.llGif) as LinearLayout)
        val ivGif = AtomicReference<ImageView?>(v.findViewById<View>(R.id.ivGif) as ImageView)
        // Held in a reference so the send handler reads the same user that drove the header
        // choice.
        val userBean = AtomicReference<UserBean.UserinfoBean?>(bean)
        // This list instance is also handed to the adapter and the send handler, so seat checks
        // made in the list are what sending sees.
        val giftSeats = AtomicReference<MutableList<VoiceRoomSeatEntity>?>(ArrayList())
        val popupWindow = AtomicReference<PopGiftRight?>(null)
        val gifts = AtomicReference<ArrayList<GiftRightBean>?>(ArrayList())
        val currentGift = AtomicReference<GiftRightBean?>(null)
        // The balance response handler gets tvIj, the same holder later passed to the pager
        // listener and the send handler.
        Net.post(
            activity.mContext,
            UrlUtils().getUserJewel,
            emptyMap(),
            RoomDetailActivityCustomViewBindViewOnBindClosure1x1(
                this,
                tvIj,
                activity.mContext,
                false
            )
        )
        // A null seats list leaves the list empty. Every seat is unchecked first, so a selection
        // from an earlier dialog does not carry over. Only used seats are listed.
        if (seats != null) {
            for (seat in seats) {
                seat.checked = false
                if (seat.isUsed) {
                    giftSeats.get()?.add(seat)
                }
            }
        }
        // Type 0 skips the user lookup and always shows the seat list, with nothing preselected.
        if (type == 0) {
            llUser.visibility = View.GONE
            llUsers.visibility = View.VISIBLE
        } else {
            // 目标用户在麦上时显示麦位列表并选中该麦位，否则显示该用户信息
            val userVoiceRoomSeat = giftSeats.get()?.filter {
                it.userId == userBean.get()?.id
            }
            // If the user matches two seats, only the first is checked. If the user is not seated,
            // the list stays hidden and the header shows their avatar and nickname.
            if (userVoiceRoomSeat != null&&userVoiceRoomSeat.size>0) {
                llUser.visibility = View.GONE
                llUsers.visibility = View.VISIBLE
                userVoiceRoomSeat[0].checked=true
            } else {
                llUser.visibility = View.VISIBLE
                llUsers.visibility = View.GONE
                ImageLoader.loadHead(activity.mContext, ivAvatar, userBean.get()?.avatar)
                tvNickname.text = userBean.get()?.nickname
            }
        }
        val lm = LinearLayoutManager(activity.mContext)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = lm
        // The list was created as an ArrayList above, so the non-null assertion cannot fail here.
        val giftSeatAdapter = AtomicReference<GiftSeatAdapter?>(GiftSeatAdapter(giftSeats.get()!!))
        giftSeatAdapter.get()?.bindToRecyclerView(rv)

        // With no titles, the method returns before the pager, the preset entries, the logo and
        // every click handler are set up, so the seat list shows but no button responds.
        if(activity.mTitle.isEmpty()){
            return
        }
        vpA.get()!!.adapter = CustomFragmentPagerAdapter(
            activity.mFragments.toTypedArray(),
            activity.supportFragmentManager
        )
        // Titles pair with fragments by index, so mTitle and mFragments must have the same order
        // and length.
        slt.setViewPager(vpA.get(), activity.mTitle.toTypedArray())
        vpA.get()!!.offscreenPageLimit=-1
        vpA.get()!!.setScroll(false)
        // This listener shares the same holders as the click handlers below, so view changes made
        // on page switches affect what those handlers see.
        vpA.get()!!.addOnPageChangeListener(
            RoomDetailActivityCustomViewBindViewOnBindClosure1x4(
                activity, llB, viewA, vpA, tvI, popupWindow, llGif, tvA, llA, tvIj, tvB
            )
        )
        slt.currentTab = 0
        // The list is cleared before it is filled, so binding again does not duplicate entries.
        gifts.get()?.clear()
        val giftList = gifts.get()
        // Adds seven entries in a fixed order, each a name and a content text. tvI's handler reads
        // this list through gifts.
        if (giftList != null) {
            var bean = GiftRightBean()
            bean.name = "3344"
            bean.content = "生生世世"
            giftList.add(bean)
            bean = GiftRightBean()
            bean.name = "1314"
            bean.content = "一生一世"
            giftList.add(bean)
            bean = GiftRightBean()
            bean.name = "520"
            bean.content = "我爱你"
            giftList.add(bean)
            bean = GiftRightBean()
            bean.name = "199"
            bean.content = "长相厮守"
            giftList.add(bean)
            bean = GiftRightBean()
            bean.name = "66"
            bean.content = "六六大顺"
            giftList.add(bean)
            bean = GiftRightBean()
            bean.name = "10"
            bean.content = "十全十美"
            giftList.add(bean)
            bean = GiftRightBean()
            bean.name = "1"
            bean.content = "一心一意"
            giftList.add(bean)
        }

        // Requests the website info entry named by the params value; the handler writes the result
        // into ivGif.
        Net.post(activity.mContext, UrlUtils().getWebsiteInfo, mapOf("params" to "boxGiftLogo"), RoomDetailActivityCustomViewBindViewOnBindClosure1x6(activity, ivGif, activity.mContext, false))
        tvA.get()!!.setOnClickListener(RoomDetailActivityCustomViewBindViewOnBindClosure1x7(activity, vpA))
        tvB.get()!!.setOnClickListener(RoomDetailActivityCustomViewBindViewOnBindClosure1x8(activity))
        // currentGift starts as null and is passed only to this handler, together with the preset
        // list.
        tvI.get()!!.setOnClickListener(
            RoomDetailActivityCustomViewBindViewOnBindClosure1x9(activity, popupWindow, gifts, tvI, currentGift)
        )
        // Item clicks and tvC clicks get the same adapter and tvC holders, so both act on one
        // selection state.
        giftSeatAdapter.get()?.setOnItemClickListener(
            RoomDetailActivityCustomViewBindViewOnBindClosure1x10(this, giftSeatAdapter, tvC)
        )
        tvC.get()!!.setOnClickListener(
            RoomDetailActivityCustomViewBindViewOnBindClosure1x11(this, giftSeatAdapter, tvC)
        )
        // Sending reads the shared user, the seat list with its checked flags, tvI and the balance
        // view tvIj.
        btnSend.setOnClickListener(
            RoomDetailActivityCustomViewBindViewOnBindClosure1x12(this, vpA, userBean, giftSeats, tvI, tvIj)
        )

        // This handler gets llB and viewA, which the page listener and the viewA handler also
        // change, so all three act on the same views.
        llA.get()!!.setOnClickListener(
            RoomDetailActivityCustomViewBindViewOnBindClosure1x13(this, vpA, llB, viewA, ivAci, tvD, tvE, tvF)
        )
        viewA.get()!!.setOnClickListener(
            RoomDetailActivityCustomViewBindViewOnBindClosure1x14(activity, llB, viewA)
        )
        tv2.setOnClickListener(RoomDetailActivityCustomViewBindViewOnBindClosure1x15(activity))
    }
}
