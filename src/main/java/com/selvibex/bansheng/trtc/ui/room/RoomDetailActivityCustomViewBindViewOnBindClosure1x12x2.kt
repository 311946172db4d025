/*
 * Handles a successful gift-sending reply. It first requests the user's jewel balance and posts a
 * charm refresh that carries the raw reply. It then builds one gift MsgEntity from the logged-in
 * user, the selected gift and the recipients, and posts it on the event bus. Recipients are either
 * the checked mic seats or the single user held in holder.userInfo. Gift fields come from
 * whichever fragment sits on the ScrollViewPager's current page. On the "宝箱" tab the reply is
 * parsed as GiveGiftResultBean and the message goes out as a chest gift with code 2001 instead of
 * 200.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftChildFragment2
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiveGiftResultBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.selvibex.bansheng.util.EventBusUtils

/**
 * All views and selection state are read through the holder's AtomicReferences when the reply
 * arrives. Each get()!! throws if its reference has been cleared by then.
 */
class RoomDetailActivityCustomViewBindViewOnBindClosure1x12x2(val holder: RoomDetailActivityCustomViewBindViewOnBindClosure1x12, context: Context?, loadingShow: Boolean) : Net.Callback(context, loadingShow) {

    override fun onSuccess(t: Any?) {
        // Kotlin's Any?.toString() never returns null, so a null reply becomes the text "null",
        // and that text flows into the charm event and the JSON parse.
        val giveGiftResultString: String = t.toString()
        // The balance request goes out before the message is built and runs on its own callback.
        // That callback receives this object and does not show a loading indicator.
        Net.post(holder.bindView.activity.mContext, UrlUtils().getUserJewel, emptyMap(), RoomDetailActivityCustomViewBindViewOnBindOnSuccessClosure1x12x2x1(this, holder.bindView.activity.mContext, false))
        val baseEntity = BaseEntity()
        baseEntity.content = giveGiftResultString
        baseEntity.type = BaseEntity.TYPE_ROOM_REFRESH_CHARM
        // Code 210 is posted ahead of the branch, so the charm refresh fires for both recipient
        // cases, even if building the gift message later throws.
        EventBusUtils.post(EventBusUtils.EventMessage(210, baseEntity))
        // The seat path is taken when userInfo is null or its id is null or empty. For example, a
        // userInfo whose id is "" still sends to the checked seats.
        if (null == holder.userInfo.get() || holder.userInfo.get()?.id.isNullOrEmpty()) {
            //赠送给麦位上选中的人
            val msgList: ArrayList<MsgEntity> = ArrayList()
            // Only checked seats become recipients. If the list reference is null or nothing is
            // checked, to_users stays empty and the message is still posted.
            holder.giftSeatEntityList.get()?.filter {
                it.checked
            }?.forEach {
                val msgEntity = MsgEntity()
                msgEntity.user_id = it.userId
                msgEntity.avatar = it.userAvatar
                msgEntity.nickname = it.userName
                msgEntity.seat = it.index
                msgList.add(msgEntity)
            }

            val giftMsgEntity = MsgEntity()
            val giftDetailEntity: GiftBean?
            val user_info = MyApplication.getInstance().user_2.userinfo
            giftMsgEntity.user_id = user_info.id
            giftMsgEntity.avatar = user_info.avatar
            giftMsgEntity.nickname = user_info.nickname
            giftMsgEntity.userlight = user_info.userlight
            giftMsgEntity.userpop = user_info.userpop
            giftMsgEntity.userandroidpop = user_info.userandroidpop
            giftMsgEntity.content = ""
            giftMsgEntity.role = holder.bindView.activity.role
            giftMsgEntity.gender = user_info.gender
            giftMsgEntity.level = user_info.level
            // The pager's current index selects both the fragment in mFragments and the title in
            // mTitle. If the page is neither fragment type, the gift_* fields stay unset.
            if (holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] is GiftChildFragment2) {
                giftDetailEntity = (holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] as GiftChildFragment2).getCheckedGift()
                giftMsgEntity.gift_id = giftDetailEntity?.id
                giftMsgEntity.gift_name = giftDetailEntity?.name
                giftMsgEntity.gift_image = giftDetailEntity?.image
                giftMsgEntity.gift_special = giftDetailEntity?.special
                // On the chest tab, box_image and box_gift_name come from the parsed reply. The
                // gift name, image and box_special still come from the checked gift.
                if (holder.bindView.activity.mTitle[holder.svp.get()!!.currentItem] == "宝箱") {
                    val giveGiftResultBean: GiveGiftResultBean? = if (giveGiftResultString != null) JSON.parseObject(giveGiftResultString, GiveGiftResultBean::class.java) else null
                    giftMsgEntity.gift_name = giftDetailEntity?.name
                    giftMsgEntity.gift_image = giftDetailEntity?.image
                    giftMsgEntity.box_image = giveGiftResultBean?.box_image
                    giftMsgEntity.box_gift_name = giveGiftResultBean?.name
                    giftMsgEntity.box_special = giftDetailEntity?.special
                }
            } else if (holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] is BagChildFragment2) {
                val giftChildFragment = holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] as BagChildFragment2
                //背包中的礼物
                val bagEntity = giftChildFragment.getCheckedBag()
                giftMsgEntity.gift_id = bagEntity?.id
                giftMsgEntity.gift_name = bagEntity?.name
                giftMsgEntity.gift_image = bagEntity?.image
                giftMsgEntity.gift_special = bagEntity?.gif_image
            }
            // The count is copied as the raw text of the count view and is not parsed or checked
            // as a number.
            giftMsgEntity.gift_num = holder.tv_count_gift_to.get()!!.text.toString()
            giftMsgEntity.type = BaseEntity.TYPE_ROOM_GIFT
            giftMsgEntity.to_users = msgList
            giftMsgEntity.userlight = user_info.userlight
            giftMsgEntity.userpop = user_info.userpop
            giftMsgEntity.userandroidpop = user_info.userandroidpop
            // The sender's own seat index is looked up from the voice room by the current user's
            // id, separately from the recipients' seats.
            giftMsgEntity.seat = TRTCVoiceRoom.sharedInstance(holder.bindView.activity.mContext).getSeatIndex(MyApplication.getInstance().user_2.userinfo.id)
            // This check is repeated after the fields are filled, so a chest send overrides the
            // type and replaces gift_special with the reply's gif_image.
            if (holder.bindView.activity.mTitle[holder.svp.get()!!.currentItem] == "宝箱") {
                val giveGiftResultBean: GiveGiftResultBean? = if (giveGiftResultString != null) JSON.parseObject(giveGiftResultString, GiveGiftResultBean::class.java) else null
                giftMsgEntity.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                giftMsgEntity.gift_special = giveGiftResultBean?.gif_image
                EventBusUtils.post(EventBusUtils.EventMessage(2001, giftMsgEntity))
            } else {
                EventBusUtils.post(EventBusUtils.EventMessage(200, giftMsgEntity))
            }
        } else {
            //赠送礼物给直播间的人
            val msgList: ArrayList<MsgEntity> = ArrayList()
            val msgEntity = MsgEntity()
            // This path has a single recipient taken from holder.userInfo. Its seat is set to -1
            // instead of a real seat index.
            msgEntity.user_id = holder.userInfo.get()?.id
            msgEntity.avatar = holder.userInfo.get()?.avatar
            msgEntity.nickname = holder.userInfo.get()?.nickname
            msgEntity.seat = -1
            msgList.add(msgEntity)

            val giftMsgEntity = MsgEntity()
            val giftDetailEntity: GiftBean?
            val user_info = MyApplication.getInstance().user_2.userinfo
            giftMsgEntity.user_id = user_info.id
            giftMsgEntity.avatar = user_info.avatar
            giftMsgEntity.nickname = user_info.nickname
            giftMsgEntity.content = ""
            giftMsgEntity.role = holder.bindView.activity.role
            giftMsgEntity.gender = user_info.gender
            giftMsgEntity.level = user_info.level
            // The gift and bag field mapping here matches the seat branch. Bag items use gif_image
            // as gift_special.
            if (holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] is GiftChildFragment2) {
                giftDetailEntity = (holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] as GiftChildFragment2).getCheckedGift()
                giftMsgEntity.gift_id = giftDetailEntity?.id
                giftMsgEntity.gift_name = giftDetailEntity?.name
                giftMsgEntity.gift_image = giftDetailEntity?.image
                giftMsgEntity.gift_special = giftDetailEntity?.special
                if (holder.bindView.activity.mTitle[holder.svp.get()!!.currentItem] == "宝箱") {
                    val giveGiftResultBean: GiveGiftResultBean? = if (giveGiftResultString != null) JSON.parseObject(giveGiftResultString, GiveGiftResultBean::class.java) else null
                    giftMsgEntity.gift_name = giftDetailEntity?.name
                    giftMsgEntity.gift_image = giftDetailEntity?.image
                    giftMsgEntity.box_image = giveGiftResultBean?.box_image
                    giftMsgEntity.box_gift_name = giveGiftResultBean?.name
                    giftMsgEntity.box_special = giftDetailEntity?.special
                }
            } else if (holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] is BagChildFragment2) {
                val giftChildFragment = holder.bindView.activity.mFragments[holder.svp.get()!!.currentItem] as BagChildFragment2
                //背包中的礼物
                val bagEntity = giftChildFragment.getCheckedBag()
                giftMsgEntity.gift_id = bagEntity?.id
                giftMsgEntity.gift_name = bagEntity?.name
                giftMsgEntity.gift_image = bagEntity?.image
                giftMsgEntity.gift_special = bagEntity?.gif_image
            }
            giftMsgEntity.gift_num = holder.tv_count_gift_to.get()!!.text.toString()
            giftMsgEntity.type = BaseEntity.TYPE_ROOM_GIFT
            giftMsgEntity.userlight = user_info.userlight
            giftMsgEntity.userpop = user_info.userpop
            giftMsgEntity.userandroidpop = user_info.userandroidpop
            giftMsgEntity.to_users = msgList
            // As in the seat branch, the sender's seat comes from the voice room while the
            // recipient keeps seat -1.
            giftMsgEntity.seat = TRTCVoiceRoom.sharedInstance(holder.bindView.activity.mContext).getSeatIndex(MyApplication.getInstance().user_2.userinfo.id)
            // The same code split applies here: 2001 with the chest type for the "宝箱" tab, 200 for
            // all other tabs.
            if (holder.bindView.activity.mTitle[holder.svp.get()!!.currentItem] == "宝箱") {
                val giveGiftResultBean: GiveGiftResultBean? = if (giveGiftResultString != null) JSON.parseObject(giveGiftResultString, GiveGiftResultBean::class.java) else null
                giftMsgEntity.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                giftMsgEntity.gift_special = giveGiftResultBean?.gif_image
                EventBusUtils.post(EventBusUtils.EventMessage(2001, giftMsgEntity))
            } else {
                EventBusUtils.post(EventBusUtils.EventMessage(200, giftMsgEntity))
            }
        }

    }

    override fun onError(apiException: Throwable?) {

    }

}
