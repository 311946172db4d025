/*
 * Defines the room detail screen's contract as a View/Present pair: each abstract Present method
 * takes the request parameters, mostly a party_id plus room_type, and the View declares a callback
 * of the same name that receives the parsed result. Present is bound to View through BasePresent's
 * type parameter, so an implementation reports back through these callbacks.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftTypeBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.bansheng.ui.main.UserBean

class RoomDetailContract {
    interface View : BaseView{
        fun getPartyInfo(partyInfoBean: PartyInfoBean?)
        /**
         * The submitted text is passed back with the MuteBean, so the view still has the content
         * when the check result arrives; the emoji variant below does the same with an EmojiBean.
         */
        fun isNotalk(muteBean: MuteBean?,content:String)//机器人审核
        fun isNotalkEmoji(muteBean: MuteBean?,content:EmojiBean?)//机器人审核
        fun getUserInfo(userBean: UserBean.UserinfoBean?)//主页使用直播主播信息
        fun getUserInfo0(userBean: UserBean.UserinfoBean?)//聊天使用直播观众信息
        fun joinParty(joinPartyBean: JoinPartyBean?)//用户进入派对聊天室
        fun savePartyNotice()//群公告
        fun getGiftType(mutableList: MutableList<GiftTypeBean>?)//获取礼物
        fun createLive(myRoomBean: MyRoomBean?)//创建直播间
        fun addFollows(is_focus: Int)//关注
        fun addFollows0(is_focus: Int)//关注
        fun 直播间送房主礼物(userBean: UserBean.UserinfoBean?)
        /**
         * The callback echoes the target user, item and time from the request, so the view can
         * update that user without keeping its own copy.
         */
        fun partyManageSet(userBean: UserBean.UserinfoBean, item: Int,time :Int) //禁言或踢出
        fun partyManageSetDel(userBean: UserBean.UserinfoBean,item: Int) //解除禁言或踢出
        fun cellectionParty() //收藏
        fun lineUpList(mutableList: MutableList<PaiMicBean>?) //排麦列表
        fun partyClearCharm()//清空魅力值
        /**
         * Pairs with the partyClearCharm overload that takes a user_id, while the no-argument
         * callback above pairs with the party-wide overload.
         */
        fun partyClearCharmSingleUser(user_id_cleared: String)//清空魅力值
        fun addUserPositionToParty() //用户确认上下麦
        fun cancelLineUp() //取消排麦
    }
    abstract class Present : BasePresent<View>() {
        abstract fun  getPartyInfo(party_id:String,room_type: Int)
        abstract fun  isNotalk(party_id:String,user_id:String,content:String)//机器人审核
        abstract fun  isNotalkEmoji(party_id:String,user_id:String,content:EmojiBean?)//机器人审核
        abstract fun  getUserInfo(user_id:String)
        abstract fun  getUserInfo0(user_id:String)
        abstract fun  joinParty(party_id:String,room_type:Int,party_pass:String)
        abstract fun  getGiftType()
        abstract fun  createLive(room_type:Int)
        abstract  fun  addFollows(user_id:String,is_focus: Int)
        /**
         * The user_id here is nullable, unlike the other requests.
         */
        abstract  fun 直播间送房主礼物(user_id:String?)
        abstract fun savePartyNotice(party_id:String, party_notice:String,party_notice_detail:String,room_type:Int)
        abstract fun partyManageSet(party_id:String,userBean: UserBean.UserinfoBean, item: Int,time :Int,room_type:Int) //禁言
        abstract fun partyManageSetDel(party_id:String,userBean: UserBean.UserinfoBean,item: Int,room_type:Int) //解除禁言
        abstract fun  addFollows0(user_id:String,is_focus: Int)
        abstract fun  cellectionParty(party_id:String,room_type:Int)
        abstract fun  lineUpList(party_id:String,room_type:Int)
        abstract fun  partyClearCharm(party_id:String,user_id: String)
        abstract fun  cancelLineUp(party_id: String,user_id:String,room_type: Int)
        /**
         * This overload clears charm for the whole party, and Kotlin chooses between the two
         * overloads by argument count.
         */
        abstract fun  partyClearCharm(party_id: String)
        abstract fun  addUserPositionToParty(party_id:String,upordown: Int,avatar:String,position: Int,room_type: Int)
    }
}
