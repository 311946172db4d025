/*
 * Sends the main screen's account and party requests through Net.post and passes the results to
 * mView. Each success callback turns the untyped result into a typed bean by writing it to a JSON
 * string with fastjson and parsing that string back. The user-info and UserSig requests are
 * skipped when no token is stored. Cancelling a queue place chains a second request for the
 * remaining queue. The new queue size is then sent both to the voice room and to local EventBus
 * listeners. Failures of the queue and leave-party calls are not reported anywhere.
 */
package com.selvibex.bansheng.ui.main

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.util.EventBusUtils

class MainPresent : MainContract.Present() {


    /**
     * Posts the current user's id and gives the view a UserinfoBean. A null result reaches the
     * view as null rather than being treated as an error.
     */
    override fun getMyUserInfo() {
        val token = MyApplication.getInstance().token
        if (token.isNullOrEmpty()) return
        Net.post(
            mContext,
            UrlUtils().getMyUserInfo,
            mapOf(
                Pair("user_id", MyApplication.getInstance().user_2.userinfo.id)
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getMyUserInfo(
                        if (t == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                t
                            ), UserBean.UserinfoBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Has the same token guard as getMyUserInfo and sends no parameters. The view receives the
     * result as a string, or null when there is none.
     */
    override fun getUsersig() {
        val token = MyApplication.getInstance().token
        if (token.isNullOrEmpty()) return
        Net.post(
            mContext,
            UrlUtils().getUsersig,
            mapOf(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getUsersig(t?.toString())
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Has no token check, unlike the two calls above. Success passes nothing to the view, only the
     * signal that binding finished.
     */
    override fun bind(client_id: String) {
        Net.post(
            mContext,
            UrlUtils().bind,
            mapOf(
                Pair("client_id", client_id)
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.bind()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Does nothing for an empty party_id. The cancel request always sends is_empty as 0.
     */
    override fun cancelLineUp(party_id: String, user_id: String, room_type: Int) {
        if (party_id.isEmpty()) return
        Net.post(
            mContext,
            UrlUtils().cancelLineUp,
            mapOf(
                Pair("party_id", party_id),
                Pair("user_id", user_id),
                Pair("room_type", room_type),
                Pair("is_empty", 0)
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // Reload the queue and broadcast its new size to the room
                    Net.post(
                        this@MainPresent.mContext,
                        UrlUtils().lineUpList,
                        mapOf(
                            Pair("party_id", party_id)
                        ),
                        object : Net.Callback(this@MainPresent.mContext, false) {
                            override fun onSuccess(t: Any?) {
                                // A null result gives a null list, so the size sent below is null
                                // instead of "0".
                                val micBeans =
                                    if (t == null) null else JSON.parseArray(
                                        JSON.toJSONString(t),
                                        PaiMicBean::class.java
                                    )
                                var entity = BaseEntity()
                                entity.type = BaseEntity.TYPE_ROOM_INFO3
                                // The queue size is stored as text, so three remaining entries
                                // become "3".
                                entity.content = micBeans?.size?.toString()
                                // The first argument is empty and the callback ignores its result,
                                // so a failed broadcast goes unnoticed. The !! throws if
                                // sharedInstance returns null.
                                TRTCVoiceRoom.sharedInstance(this@MainPresent.mContext)!!.sendRoomCustomMsg(
                                    "", JSON.toJSONString(
                                        entity
                                    ), TRTCVoiceRoomCallback.ActionCallback { _, _ ->
                                    }
                                )
                                // Gives listeners in this app the same count under code 204. It is
                                // posted right after the room message is handed off, without
                                // waiting for that message's callback.
                                EventBusUtils.post(
                                    EventBusUtils.EventMessage(
                                        204,
                                        (micBeans?.size)?.toString()
                                    )
                                )
                            }

                            override fun onError(apiException: Throwable?) {
                            }
                        }
                    )
                }

                // If the cancel fails, the queue is not reloaded and nothing is broadcast.
                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

    /**
     * Leaves the party only when party_id is not empty. Neither the outcome nor an error reaches
     * the view.
     */
    override fun outParty(party_id: String) {
        if (party_id.isEmpty()) return
        Net.post(
            mContext,
            UrlUtils().outParty,
            mapOf(
                Pair("party_id", party_id)
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                }

                override fun onError(apiException: Throwable?) {
                }
            }
        )
    }

}
