/*
 * Each room action becomes one POST through Net.post, sent to an endpoint read from a fresh
 * UrlUtils instance with a parameter map built from the method's arguments. Replies arrive as an
 * untyped value. Where a typed result is needed, fastjson re-serializes the reply to JSON text and
 * parses that into a bean or list, passing null when the reply is null. Every result goes back
 * through mView with a safe call, so nothing is delivered if the view is gone. Some endpoints
 * report failures through onError and others drop them silently, while the two manage-set calls
 * hand their replies to dedicated closure classes.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftTypeBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.bansheng.ui.main.UserBean

/**
 * mContext and mView are not declared here but are used by every request, so they come from the
 * contract's presenter base.
 */
class RoomDetailPresent:RoomDetailContract.Present(){

    override fun createLive(room_type:Int) {
        // Asks the server to create a party of the given room_type and hands the parsed
        // MyRoomBean, or null, to the view.
        Net.post(mContext,
            UrlUtils().createParty,
            mapOf(
                "room_type" to room_type
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    // The toJSONString/parseObject round trip turns whatever structure Net
                    // delivered into MyRoomBean's fields; the same pattern is used for every typed
                    // result below.
                    val createLiveBean = if (t != null) JSON.parseObject(JSON.toJSONString(t), MyRoomBean::class.java) else null
                    mView?.createLive(createLiveBean)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Same endpoint and parsing as getUserInfo; the two differ only in which view method receives
     * the result, which lets the view tell two separate lookups apart.
     */
    override fun getUserInfo0(user_id: String) {
        Net.post(mContext,
            UrlUtils().getUserInfo,
            mapOf(
                "user_id" to user_id
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    val userInfo = if (t != null) JSON.parseObject(JSON.toJSONString(t), UserBean.UserinfoBean::class.java) else null
                    mView?.getUserInfo0(userInfo)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    override fun getUserInfo(user_id: String) {
        Net.post(mContext,
            UrlUtils().getUserInfo,
            mapOf(
                "user_id" to user_id
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    val userInfo = if (t != null) JSON.parseObject(JSON.toJSONString(t), UserBean.UserinfoBean::class.java) else null
                    mView?.getUserInfo(userInfo)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Fetches user info for the given user_id through the getUserInfo endpoint and delivers it to
     * the view's method of the same name rather than to getUserInfo.
     */
    override fun 直播间送房主礼物(user_id: String?) {
        if (user_id.isNullOrBlank()){
            ToastUtils.showShort("未获取到房主信息")
        }
        Net.post(mContext,
            UrlUtils().getUserInfo,
            mapOf(
                "user_id" to user_id
            ),object : Net.Callback(mContext, true){
                override fun onSuccess(t: Any?) {
                    val userInfo = if (t != null) JSON.parseObject(JSON.toJSONString(t), UserBean.UserinfoBean::class.java) else null
                    mView?.直播间送房主礼物(userInfo)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Loads party details as PartyInfoBean; the empty onError means a failed load leaves the view
     * without any callback.
     */
    override fun getPartyInfo(party_id: String, room_type: Int) {
        Net.post(mContext,
            UrlUtils().getPartyInfo,
            mapOf(
                "party_id" to party_id,
                "room_type" to room_type
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    val partyInfoBean = if (t != null) JSON.parseObject(JSON.toJSONString(t), PartyInfoBean::class.java) else null
                    mView?.getPartyInfo(partyInfoBean)
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * The notice title and detail are sent as given; on success the view is only notified, because
     * no response data is read.
     */
    override fun savePartyNotice(
        party_id: String,
        party_notice: String,
        party_notice_detail: String,
        room_type: Int
    ) {
        Net.post(mContext,
            UrlUtils().savePartyNotice,
            mapOf(
                "party_id" to party_id,
                "party_notice" to party_notice,
                "party_notice_detail" to party_notice_detail,
                "room_type" to room_type
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    mView?.savePartyNotice()
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }
    /**
     * Like savePartyNotice, the reply body is ignored and failures are not reported to the view.
     */
    override fun cellectionParty(party_id: String, room_type: Int) {
        Net.post(mContext,
            UrlUtils().cellectionParty,
            mapOf(
                "party_id" to party_id,
                "room_type" to room_type
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    mView?.cellectionParty()
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * is_focus is sent under the key "type" and echoed back to the view on success, so the view
     * learns which state was applied without reading the reply; for example, passing 1 gives
     * addFollows0(1). Failures go to onError.
     */
    override fun addFollows0(user_id: String, is_focus: Int) {
        Net.post(mContext,
            UrlUtils().addFollows,
            mapOf(
                "user_id" to user_id,
                "type" to is_focus
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    mView?.addFollows0(is_focus)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Identical request to addFollows0; only the receiving view method differs.
     */
    override fun addFollows(user_id: String, is_focus: Int) {
        Net.post(mContext,
            UrlUtils().addFollows,
            mapOf(
                "user_id" to user_id,
                "type" to is_focus
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    mView?.addFollows(is_focus)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Only userBean.id goes to the server, but the whole bean plus item and time are passed to
     * RoomDetailPresentPartyManageSetClosure so its handler can use them when the reply arrives.
     */
    override fun partyManageSet(party_id: String, userBean: UserBean.UserinfoBean, item: Int, time: Int, room_type: Int) {
        Net.post(mContext,
            UrlUtils().partyManageSet,
            mapOf(
                "party_id" to party_id,
                "user_id" to userBean.id,
                "item" to item,
                "time" to time,
                "room_type" to room_type
            ),RoomDetailPresentPartyManageSetClosure(this, userBean, item, time, mContext, false)
        )
    }

    /**
     * Same shape as partyManageSet without a time field; the bean and item are handed to
     * RoomDetailPresentPartyManageSetDelClosure.
     */
    override fun partyManageSetDel(
        party_id: String,
        userBean: UserBean.UserinfoBean,
        item: Int,
        room_type: Int
    ) {
        Net.post(mContext,
            UrlUtils().partyManageSetDel,
            mapOf(
                "party_id" to party_id,
                "user_id" to userBean.id,
                "item" to item,
                "room_type" to room_type
            ),RoomDetailPresentPartyManageSetDelClosure(this, userBean, item, mContext, false)
        )
    }

    /**
     * party_pass is forwarded exactly as passed; the reply is parsed as JoinPartyBean and a
     * failure is reported through onError.
     */
    override fun joinParty(party_id: String, room_type: Int,party_pass:String) {
        Net.post(mContext,
            UrlUtils().joinParty,
            mapOf(
                "party_id" to party_id,
                "room_type" to room_type,
                "party_pass" to party_pass
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    val joinPartyBean = if (t != null) JSON.parseObject(JSON.toJSONString(t), JoinPartyBean::class.java) else null
                    mView?.joinParty(joinPartyBean)
                }
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    override fun cancelLineUp(party_id: String, user_id: String, room_type: Int) {
        // An empty party_id returns before any request is made, so the view gets no cancelLineUp
        // callback at all in that case.
        if (party_id.isEmpty()) return
        Net.post(mContext,
            UrlUtils().cancelLineUp,
            mapOf(
                "party_id" to party_id,
                "user_id" to user_id,
                "room_type" to room_type,
                "is_empty" to 0
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    mView?.cancelLineUp()
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * Fetches the queue for the room and parses it as a list of PaiMicBean; a null reply gives the
     * view a null list.
     */
    override fun lineUpList(party_id: String, room_type: Int) {
        Net.post(mContext,
            UrlUtils().lineUpList,
            mapOf(
                "party_id" to party_id,
                "room_type" to room_type
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    val lineUpList = if (t != null) JSON.parseArray(JSON.toJSONString(t),PaiMicBean::class.java) else null
                    mView?.lineUpList(lineUpList)
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * content is never sent to the server; the callback captures it and returns it together with
     * the MuteBean, so the caller gets back the same text alongside the mute check.
     */
    override fun isNotalk(party_id: String,user_id: String,content:String) {
        Net.post(mContext,
            UrlUtils().isNotalk,
            mapOf(
                "party_id" to party_id,
                "user_id" to user_id
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                   val muteBean = if (t != null) JSON.parseObject(JSON.toJSONString(t), MuteBean::class.java) else null
                    mView?.isNotalk(muteBean,content)
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * Same mute check as isNotalk, but it carries an EmojiBean, which may be null, back to
     * isNotalkEmoji instead of text.
     */
    override fun isNotalkEmoji(party_id: String, user_id: String, content: EmojiBean?) {
        Net.post(mContext,
            UrlUtils().isNotalk,
            mapOf(
                "party_id" to party_id,
                "user_id" to user_id
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    val muteBean = if (t != null) JSON.parseObject(JSON.toJSONString(t), MuteBean::class.java) else null
                    mView?.isNotalkEmoji(muteBean,content)
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * Without a user_id the request covers the whole party, and the view gets partyClearCharm.
     */
    override fun partyClearCharm(party_id: String) {
        Net.post(mContext,
            UrlUtils().partyClearCharm,
            mapOf(
                "party_id" to party_id
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    mView?.partyClearCharm()
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * Same endpoint with a user_id added; the success handler passes the captured user_id to
     * partyClearCharmSingleUser so the view knows which user to reset.
     */
    override fun partyClearCharm(party_id: String, user_id: String) {
        Net.post(mContext,
            UrlUtils().partyClearCharm,
            mapOf(
                "party_id" to party_id,
                "user_id" to user_id
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    mView?.partyClearCharmSingleUser(user_id)
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * Sends an empty parameter map and parses the reply as a list of GiftTypeBean; failures are
     * ignored.
     */
    override fun getGiftType() {
        Net.post(mContext,
            UrlUtils().getGiftType,
            mapOf(
            ),object : Net.Callback(mContext, false){
                override fun onSuccess(t: Any?) {
                    val giftTypeBean = if (t != null) JSON.parseArray(JSON.toJSONString(t), GiftTypeBean::class.java) else null
                    mView?.getGiftType(giftTypeBean)
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    override fun addUserPositionToParty(party_id: String, upordown: Int, avatar: String,position:Int, room_type: Int) {
        // The user_id sent below comes from MyApplication's user_2 record, not from a parameter,
        // so this call acts only on that user.
        val user_2 = MyApplication.getInstance().user_2.userinfo
        Net.post(mContext,
            UrlUtils().addUserPositionToParty,
            mapOf(
                "party_id" to party_id,
                "user_id" to user_2.id,
                "upordown" to upordown,
                "avatar" to avatar,
                "position" to position,
                "room_type" to room_type
            ),object : Net.Callback(mContext, false){
                // The reply is not read; the view is only told that the request succeeded.
                override fun onSuccess(t: Any?) {
                    mView?.addUserPositionToParty()
                }
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }
}
