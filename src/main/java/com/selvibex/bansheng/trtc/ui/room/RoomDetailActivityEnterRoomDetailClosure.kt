/*
 * Handles the room-detail reply received while entering a room. From the reply it decides whether
 * a password is needed, then posts joinParty, with the password typed into DialogPwd or without
 * one. On success it opens a new RoomDetailActivity with the returned party's data. A status of
 * 104 at either step makes the current activity leave the room and finish, while request errors
 * are ignored.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import org.jetbrains.anko.startActivity

/**
 * 进入房间中-获取房间详情Callback
 */
class RoomDetailActivityEnterRoomDetailClosure(
    private val activity: RoomDetailActivity,
    private val context: Context?,
    private val roomId: String?,
    private val room_type: Int?,
    callbackContext: Context?,
    loading: Boolean
): Net.Callback(callbackContext, loading)  {

    /**
     * The untyped result is serialized back to JSON and parsed into PartyPwdBean; a null result
     * gives a null bean, which takes the no-password branch.
     */
    override fun onSuccess(t: Any?) {
        val bean : PartyPwdBean? =
            if (t != null) JSON.parseObject(JSON.toJSONString(t),
                PartyPwdBean::class.java) else null
        if (bean?.is_pass == 1) {
            //密码房弹
            val dialog = DialogPwd(context!!,
                {
                    // it is the password from the dialog. It is sent as party_pass and later
                    // passed to the new activity; inside apply the receiver is this, so it still
                    // refers to the dialog argument.
                    Net.post(context, UrlUtils().joinParty, mapOf("party_id" to roomId, "room_type" to room_type, "party_pass" to it),
                        object : Net.Callback(context, false) {
                            override fun onSuccess(t: Any?) {
                                // The join result is re-parsed the same way, into JoinPartyBean.
                                val bean = if (t != null) JSON.parseObject(JSON.toJSONString(t), JoinPartyBean::class.java) else null
                                bean?.partyInfo.apply {
                                    // Opens a fresh RoomDetailActivity with the joined party's
                                    // ids, name and logo. context must be an Activity, otherwise
                                    // the cast for the transition throws.
                                    context?.startActivity<RoomDetailActivity>("userId" to bean?.partyInfo?.user_id, "roomId" to bean?.partyInfo?.id,
                                        "party_id" to bean?.partyInfo?.party_id, "roomName" to bean?.partyInfo?.party_name, "coverUrl" to bean?.partyInfo?.party_logo,
                                        "room_type" to room_type, "party_pass" to it)
                                    (context as Activity).overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
                                }
                            }

                            override fun onMessage(status: Int, msg: String) {
                                super.onMessage(status, msg)
                                // Status 104 leaves and closes the current room; unlike the
                                // no-password branch, no toast is shown here.
                                if (status == 104) {
                                    activity.exitRoom()
                                    activity.finish()
                                }
                            }

                            // Because this override does not call super, errors from the password
                            // join are dropped.
                            override fun onError(apiException: Throwable?) {
                            }
                        })
                },
                {
                })
            // The second callback passed to DialogPwd is empty, so only the first one triggers a
            // join.
            dialog.show()
        } else {
            // Without a password the join sends only party_id and room_type, and the new activity
            // gets an empty party_pass.
            Net.post(context, UrlUtils().joinParty, mapOf("party_id" to roomId, "room_type" to room_type),
                object : Net.Callback(context, false) {
                    override fun onSuccess(t: Any?) {
                        val bean = if (t != null) JSON.parseObject(JSON.toJSONString(t), JoinPartyBean::class.java) else null
                        bean?.partyInfo.apply {
                            context?.startActivity<RoomDetailActivity>("userId" to bean?.partyInfo?.user_id, "roomId" to bean?.partyInfo?.id,
                                "party_id" to bean?.partyInfo?.party_id, "roomName" to bean?.partyInfo?.party_name, "coverUrl" to bean?.partyInfo?.party_logo,
                                "room_type" to room_type, "party_pass" to "")
                            (context as Activity).overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
                        }
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        // In this branch status 104 also shows the message before leaving and
                        // closing the room.
                        if (status == 104) {
                            ToastUtils.showShort(msg)
                            activity.exitRoom()
                            activity.finish()
                        }
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                })
        }
    }

    override fun onMessage(status: Int, msg: String) {
        super.onMessage(status, msg)
        if (status == 104) {
            activity.exitRoom()
            activity.finish()
        }
    }

    /**
     * Errors of the detail request are ignored, so the screen stays as it is.
     */
    override fun onError(apiException: Throwable?) {
    }
}
