/*
 * Handles a click on the send-gift button of a room's gift dialog. After a click-delay check, it
 * works out who receives the gift: either the single user held in userInfo, or every checked seat
 * in giftSeatEntityList, joined by commas. It checks that a recipient and a gift are chosen, then
 * posts a giveGiftToYou request. The path depends on whether the page currently shown in svp is a
 * GiftChildFragment2 or a BagChildFragment2. Gift-page sends pass the response to
 * RoomDetailActivityCustomViewBindViewOnBindClosure1x12x2. Bag sends also reload the jewel balance
 * into tv_j, lower the bag stock and post EventBus messages describing the gift.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.base.VoiceRoomSeatEntity
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftChildFragment2
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiveGiftResultBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.widget.ScrollViewPager

import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/**
 * The AtomicReference fields are read only when the click happens, so whoever builds this listener
 * can fill them in later. svp and tv_count_gift_to must hold a value by the time of any click that
 * passes the delay check, because they are dereferenced with !!.
 */
class RoomDetailActivityCustomViewBindViewOnBindClosure1x12(
    val bindView: RoomDetailActivityCustomViewBindViewClosure,
    val svp: AtomicReference<ScrollViewPager?>,
    val userInfo: AtomicReference<UserBean.UserinfoBean?>,
    val giftSeatEntityList: AtomicReference<MutableList<VoiceRoomSeatEntity>?>,
    val tv_count_gift_to: AtomicReference<TextView?>,
    val tv_j: AtomicReference<TextView?>,
) : View.OnClickListener {
    /**
     * Does all validation before any network call, and returns early after a toast. Nothing is
     * sent unless both a recipient and an acceptable gift are found.
     */
    override fun onClick(v: View?) {
        val calendar = Calendar.getInstance()
        val timeInMillis = calendar.timeInMillis
        // Drops clicks that come too soon after the last accepted one, with no feedback. For
        // example, with a delay of 1000 ms, a click 400 ms after the previous accepted click does
        // nothing.
        if (timeInMillis - bindView.activity.lastClickTime >
            bindView.activity.MIN_CLICK_DELAY_TIME
        ) {
            // The timestamp is stored before validation, so a click that is later rejected by a
            // toast still starts a new delay window.
            bindView.activity.lastClickTime = timeInMillis

            // The page type picks the path. Any page that is not a GiftChildFragment2 is cast to
            // BagChildFragment2 in the else branch, so mFragments is expected to hold only these
            // two types.
            if (bindView.activity.mFragments[svp.get()!!.currentItem] is GiftChildFragment2) {
                val giftChildFragment =
                    bindView.activity.mFragments[svp.get()!!.currentItem] as GiftChildFragment2
                val selectGiftid = giftChildFragment.getCheckedGift()
                // Starts as an empty string so the seat loop below can append to it with +=.
                var userid: String? = ""

                // A non-empty userInfo id means one specific user is the target. Otherwise the
                // recipients come from the seats the user has checked.
                if (userInfo.get()?.id.isNullOrEmpty()) {
                    //判断有没有选中用户
                    val checkedSeats =
                        giftSeatEntityList.get()?.filter {
                            it.checked
                        }

                    checkedSeats?.forEach {
                        // Each checked seat adds its id and a comma. Seats with userId "11" and
                        // "22" give "11,22,".
                        userid += it.userId + ","
                    }

                    if (userid!!.isNotEmpty()) {
                        // Removes the trailing comma, so "11,22," becomes "11,22". If no seat is
                        // checked the string stays empty and is caught by the check below.
                        userid = userid!!.substring(0, userid!!.length - 1)
                    }
                } else {
                    userid = userInfo.get()?.id ?: ""
                }

                // Covers both the case where no seat is checked and the case where userInfo's id
                // resolves to nothing.
                if (userid.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return
                }

                // Only a selected gift whose id is empty is rejected. A null selection passes this
                // check and is sent with a null gift_id.
                if (selectGiftid != null) {
                    if (selectGiftid.id?.isEmpty() == true) {
                        ToastUtils.showShort("请选择礼物")

                        return
                    }
                }

                // number is the raw text of the count view, meaning the count per recipient.
                // user_id may hold several comma-separated ids. is_back is 0 on this path and 1 on
                // the bag path.
                Net.post(
                    bindView.activity.mContext, UrlUtils().giveGiftToYou, mapOf(
                        "user_id" to userid,
                        "gift_id" to selectGiftid?.id,
                        "party_id" to bindView.activity.party_id,
                        "number" to tv_count_gift_to.get()!!.text.toString(),
                        "room_type" to bindView.activity.room_type,
                        "is_back" to 0
                    ), RoomDetailActivityCustomViewBindViewOnBindClosure1x12x2(this, bindView.activity.mContext, true)
                )
            } else {
                // Same recipient logic as the gift page, repeated for the bag page.
                val bagChildFragment2 =
                    bindView.activity.mFragments[svp.get()!!.currentItem] as BagChildFragment2
                val selectBagGiftid = bagChildFragment2.getCheckedBag()

                var userid: String? = ""

                if (userInfo.get()?.id.isNullOrEmpty()) {
                    //判断有没有选中用户
                    val checkedSeats =
                        giftSeatEntityList.get()?.filter {
                            it.checked
                        }

                    checkedSeats?.forEach {
                        userid += it.userId + ","
                    }

                    if (userid!!.isNotEmpty()) {
                        userid = userid!!.substring(0, userid!!.length - 1)
                    }
                } else {
                    userid = userInfo.get()?.id ?: ""
                }

                if (userid.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return
                }

                if (selectBagGiftid != null) {
                    if (selectBagGiftid.id?.isEmpty() == true) {
                        ToastUtils.showShort("请选择礼物")

                        return
                    }
                }

                // Bag items also need a stock of at least one. A null number counts as 0 and is
                // rejected with the same toast.
                if ((selectBagGiftid?.number ?: 0) < 1) {
                    ToastUtils.showShort("请选择礼物")
                    return
                }

                // The balance request is started before the send request and does not wait for it.
                Net.post(
                    bindView.activity.mContext, UrlUtils().getUserJewel, mapOf<String, Any?>(),
                    object : Net.Callback(bindView.activity.mContext, false) {
                        override fun onSuccess(data: Any?) {
                            var userJewelBean: UserJewelBean? = null
                            if (data != null) {
                                // Serialising data to a JSON string and parsing it back maps
                                // whatever shape the response has onto UserJewelBean.
                                userJewelBean = JSON.parseObject(
                                    JSON.toJSONString(data),
                                    UserJewelBean::class.java
                                )
                            }

                            // If data was null, the bean stays null and the text is set to null.
                            // If the view reference is empty, the update is skipped.
                            tv_j.get()?.text = userJewelBean?.jewel

                        }

                        // A failed balance request leaves tv_j showing its previous value.
                        override fun onError(e: Throwable?) {
                        }
                    })

                // sentNum is the count per recipient multiplied by the number of recipients. A
                // count of "3" with userid "11,22" gives 3 × 2 = 6. The count text must parse as
                // an integer.
                val sentNum = tv_count_gift_to.get()!!.text.toString().toInt() * userid!!.split(",").size
                Net.post(
                    bindView.activity.mContext, UrlUtils().giveGiftToYou, mapOf(
                        "user_id" to userid,
                        "gift_id" to selectBagGiftid?.id,
                        "party_id" to bindView.activity.party_id,
                        "number" to tv_count_gift_to.get()!!.text.toString(),
                        "room_type" to bindView.activity.room_type,
                        "is_back" to 1
                    ),
                    object : Net.Callback(bindView.activity.mContext, true) {
                        override fun onSuccess(data: Any?) {
                            // The bag stock is lowered only after the server reports success, and
                            // by the total across all recipients.
                            bagChildFragment2.minusNum(sentNum)
                            // The raw response string is used twice: once for the charm refresh
                            // event and once, on the chest page, to read the box result.
                            var result = data.toString()
                            var baseEntity = BaseEntity()
                            baseEntity.content = result
                            baseEntity.type = BaseEntity.TYPE_ROOM_REFRESH_CHARM
                            // This event is always posted on success, before the gift message,
                            // with code 210 and type TYPE_ROOM_REFRESH_CHARM.
                            EventBusUtils.post(EventBusUtils.EventMessage(210, baseEntity))

                            // The recipients are read again from the current seat state when the
                            // response arrives, to build the message's to_users list.
                            if (userInfo.get()?.id.isNullOrEmpty()) {
                                //判断有没有选中用户
                                val checkedSeats =
                                    giftSeatEntityList.get()?.filter {
                                        it.checked
                                    }

                                lateinit var listMsg: MutableList<MsgEntity>
                                listMsg = mutableListOf()
                                // Each checked seat becomes one recipient entry that carries its
                                // seat index.
                                checkedSeats?.forEach {
                                    val msgEntity: MsgEntity = MsgEntity()
                                    msgEntity.user_id = it.userId
                                    msgEntity.avatar = it.userAvatar
                                    msgEntity.nickname = it.userName
                                    msgEntity.seat = it.index
                                    listMsg.add(msgEntity)
                                }
                                val msg: MsgEntity = MsgEntity()
                                // The sender fields come from the logged-in user stored in
                                // MyApplication, not from the recipients.
                                val userBean = MyApplication.getInstance().user_2.userinfo
                                msg.user_id = userBean.id
                                msg.avatar = userBean.avatar
                                msg.nickname = userBean.nickname
                                msg.userlight = userBean.userlight
                                msg.userpop=userBean.userpop
                                msg.userandroidpop=userBean.userandroidpop
                                msg.content = ""
                                msg.role = bindView.activity.role
                                msg.gender = userBean.gender
                                msg.level = userBean.level
                                // The page shown at response time decides which selection fills
                                // the gift fields, so this checks the current page again instead
                                // of reusing bagChildFragment2.
                                if (bindView.activity.mFragments[svp.get()!!.currentItem] is GiftChildFragment2) {
                                    val giftChildFragment =
                                        bindView.activity.mFragments[svp.get()!!.currentItem] as GiftChildFragment2
                                    val selectGiftid = giftChildFragment.getCheckedGift()

                                    msg.gift_id = selectGiftid?.id
                                    msg.gift_name = selectGiftid?.name
                                    msg.setGift_image(selectGiftid?.image)
                                    msg.gift_special = selectGiftid?.special

                                    // On the chest page the response is parsed as a
                                    // GiveGiftResultBean, which supplies the box image and box
                                    // gift name.
                                    if (bindView.activity.mTitle[svp.get()!!.currentItem] == "宝箱") {
                                        var giveGiftResultBean: GiveGiftResultBean? = null
                                        if (result != null) {
                                            giveGiftResultBean = JSON.parseObject(
                                                result,
                                                GiveGiftResultBean::class.java
                                            )
                                        }
                                        msg.gift_name = selectGiftid?.name
                                        msg.gift_image = selectGiftid?.image
                                        msg.box_image = giveGiftResultBean?.box_image
                                        msg.box_gift_name = giveGiftResultBean?.name
                                        msg.box_special = selectGiftid?.special
                                    }
                                } else {
                                    // A bag item's gif_image is used as gift_special, whereas
                                    // gift-page items use special.
                                    if (bindView.activity.mFragments[svp.get()!!.currentItem] is BagChildFragment2) {
                                        val bagChildFragment2 =
                                            bindView.activity.mFragments[svp.get()!!
                                                .currentItem] as BagChildFragment2
                                        val selectBagGiftid = bagChildFragment2.getCheckedBag()
                                        msg.gift_id = selectBagGiftid?.id
                                        msg.gift_name = selectBagGiftid?.name
                                        msg.setGift_image(selectBagGiftid?.image)
                                        msg.gift_special = selectBagGiftid?.gif_image
                                    }

                                }

                                // gift_num is the count per recipient taken from the text view,
                                // not the sentNum total.
                                msg.gift_num = tv_count_gift_to.get()!!.text.toString()
                                msg.type = BaseEntity.TYPE_ROOM_GIFT
                                msg.to_users = listMsg
                                msg.userlight=userBean.userlight
                                msg.userpop=userBean.userpop
                                msg.userandroidpop=userBean.userandroidpop
                                // The sender's seat is looked up from the voice room by the user's
                                // own id.
                                msg.seat = TRTCVoiceRoom.sharedInstance(bindView.activity.mContext).getSeatIndex(MyApplication.getInstance()
                                    .user_2.userinfo.id)
                                // A chest send changes the type to TYPE_ROOM_CHEST_GIFT, takes
                                // gift_special from the response's gif_image and posts with code
                                // 2001. Any other send keeps TYPE_ROOM_GIFT and posts with code
                                // 200.
                                if (bindView.activity.mTitle[svp.get()!!.currentItem] == "宝箱") {
                                    var giveGiftResultBean: GiveGiftResultBean? = null
                                    if (result != null) {
                                        giveGiftResultBean = JSON.parseObject(
                                            result,
                                            GiveGiftResultBean::class.java
                                        )
                                    }
                                    msg.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                                    msg.gift_special = giveGiftResultBean?.gif_image
                                    EventBusUtils.post(EventBusUtils.EventMessage(2001, msg))

                                } else {
                                    EventBusUtils.post(EventBusUtils.EventMessage(200, msg))
                                }

                            } else {
                                // With a single userInfo target there is exactly one recipient,
                                // and its seat is -1 because it did not come from a seat.
                                lateinit var listMsg: MutableList<MsgEntity>
                                listMsg = mutableListOf()
                                val msgEntity: MsgEntity = MsgEntity()
                                msgEntity.user_id = userInfo.get()?.id
                                msgEntity.avatar = userInfo.get()?.avatar
                                msgEntity.nickname = userInfo.get()?.nickname
                                msgEntity.seat = -1
                                listMsg.add(msgEntity)


                                // This builds the same sender message as the seat branch. Only the
                                // single recipient list differs.
                                val msg: MsgEntity = MsgEntity()
                                val userBean = MyApplication.getInstance().user_2.userinfo

                                msg.user_id = userBean.id
                                msg.avatar = userBean.avatar
                                msg.nickname = userBean.nickname
                                msg.content = ""
                                msg.role = bindView.activity.role
                                msg.gender = userBean.gender
                                msg.level = userBean.level

                                // As in the seat branch, the page shown at response time supplies
                                // the gift fields.
                                if (bindView.activity.mFragments[svp.get()!!.currentItem] is GiftChildFragment2) {
                                    val giftChildFragment =
                                        bindView.activity.mFragments[svp.get()!!.currentItem] as GiftChildFragment2
                                    val selectGiftid = giftChildFragment.getCheckedGift()

                                    msg.gift_id = selectGiftid?.id
                                    msg.gift_name = selectGiftid?.name
                                    msg.setGift_image(selectGiftid?.image)
                                    msg.gift_special = selectGiftid?.special
                                    if (bindView.activity.mTitle[svp.get()!!.currentItem] == "宝箱") {
                                        var giveGiftResultBean: GiveGiftResultBean? = null
                                        if (result != null) {
                                            giveGiftResultBean = JSON.parseObject(
                                                result,
                                                GiveGiftResultBean::class.java
                                            )
                                        }
                                        msg.gift_name = selectGiftid?.name
                                        msg.gift_image = selectGiftid?.image
                                        msg.box_image = giveGiftResultBean?.box_image
                                        msg.box_gift_name = giveGiftResultBean?.name
                                        msg.box_special = selectGiftid?.special
                                    }
                                } else {
                                    if (bindView.activity.mFragments[svp.get()!!.currentItem] is BagChildFragment2) {
                                        val bagChildFragment2 =
                                            bindView.activity.mFragments[svp.get()!!
                                                .currentItem] as BagChildFragment2
                                        val selectBagGiftid = bagChildFragment2.getCheckedBag()
                                        msg.gift_id = selectBagGiftid?.id
                                        msg.gift_name = selectBagGiftid?.name
                                        msg.setGift_image(selectBagGiftid?.image)
                                        msg.gift_special = selectBagGiftid?.gif_image
                                    }
                                }

                                // gift_num is again the count per recipient taken from the text
                                // view.
                                msg.gift_num = tv_count_gift_to.get()!!.text.toString()
                                msg.type = BaseEntity.TYPE_ROOM_GIFT
                                msg.userlight=userBean.userlight
                                msg.userpop=userBean.userpop
                                msg.userandroidpop=userBean.userandroidpop
                                msg.to_users = listMsg
                                msg.seat = TRTCVoiceRoom.sharedInstance(bindView.activity.mContext).getSeatIndex(MyApplication.getInstance()
                                    .user_2.userinfo.id)
                                // The same chest-or-normal split as the seat branch, using codes
                                // 2001 and 200.
                                if (bindView.activity.mTitle[svp.get()!!.currentItem] == "宝箱") {
                                    var giveGiftResultBean: GiveGiftResultBean? = null
                                    if (result != null) {
                                        giveGiftResultBean = JSON.parseObject(
                                            result,
                                            GiveGiftResultBean::class.java
                                        )
                                    }
                                    msg.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                                    msg.gift_special = giveGiftResultBean?.gif_image
                                    EventBusUtils.post(EventBusUtils.EventMessage(2001, msg))

                                } else {
                                    EventBusUtils.post(EventBusUtils.EventMessage(200, msg))

                                }
                            }
                        }

                        // A failed send lowers no stock and posts no events. Only the earlier
                        // balance request may still update tv_j.
                        override fun onError(e: Throwable?) {
                        }
                    }
                )

            }


        }
    }
}
