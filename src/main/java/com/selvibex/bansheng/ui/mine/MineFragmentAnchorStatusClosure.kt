/*
 * Handles a tap on the anchor entry of the mine screen by first requiring identity verification
 * and then acting on the anchor status given at construction. Without is_auth 2 it only offers
 * identity verification. Status -1 and 1 show dialogs, 0 opens anchor verification and 2 asks the
 * server for the user's party room. When that room is flagged new, the shared TRTCVoiceRoom must
 * create the cloud room before the room screen opens and the presenter marks the room normal;
 * otherwise the room screen opens at once.
 */
package com.selvibex.bansheng.ui.mine

import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDef
import com.selvibex.bansheng.trtc.ui.room.MyRoomBean
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.ui.mine.anchor_verify.AnchorVerifyActivity
import com.selvibex.bansheng.ui.mine.identity_verify.IdentityVerifyActivity
import com.selvibex.bansheng.widget.DialogCommon
import com.selvibex.bansheng.widget.DialogCommonBean
import org.jetbrains.anko.startActivity

/**
 * status is captured when the listener is built, so every tap acts on that value even if the
 * fragment's data changes later.
 */
class MineFragmentAnchorStatusClosure(
    val mineFragment: MineFragment,
    val status: Int?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val userinfo = MyApplication.getInstance().user_2.userinfo
        // The return below means no anchor branch runs unless is_auth is exactly 2; dialog values
        // other than 1 trigger nothing.
        if (userinfo.is_auth != 2) {//判断身份认证状态
            DialogTips(
                mineFragment.mContext,
                type = 1
            ) { value ->
                if (value == 1) //点击好的跳转去认证
                    mineFragment.requireActivity().startActivity<IdentityVerifyActivity>()
            }.show()
            return
        }
        //判断主播认证状态
        when (status) {//主播认证状态：-1认证失败，0未认证，1是提交，2认证成功
            -1 -> {
                // Failed verification: the callback reopens anchor verification only when the
                // dialog reports value 1.
                val dialogBeanTip = DialogCommonBean()
                dialogBeanTip.btnTextL = "取消"
                dialogBeanTip.btnTextR = "确定"
                DialogCommon(
                    mineFragment.mContext,
                    "主播认证失败",
                    "是否重新认证？",
                    dialogBeanTip
                ) { value ->
                    if (value == 1) //点击好的跳转去认证
                        mineFragment.requireActivity().startActivity<AnchorVerifyActivity>()
                }.show()
            }
            0 -> mineFragment.requireActivity().startActivity<AnchorVerifyActivity>()
            1 -> {
                // Pending review: the left button is hidden and the callback body is empty, so
                // this dialog triggers no action.
                val dialogBeanTip = DialogCommonBean()
                dialogBeanTip.btnLeftIsVisibility = false
                dialogBeanTip.btnTextR = "确定"
                DialogCommon(
                    mineFragment.mContext,
                    "主播认证正在审核中",
                    "",
                    dialogBeanTip
                ) { }.show()
            }
            // Verified anchors: room_type 2 is posted to createParty, and the same 2 is passed
            // when entering the room and updating its status.
            2 -> Net.post(
                mineFragment.context,
                UrlUtils().createParty,
                mapOf(
                    Pair(
                        "room_type",
                        2
                    )
                ),
                object : Net.Callback(mineFragment.context, true) {
                    override fun onSuccess(t: Any?) {
                        // The response is serialized back to JSON and parsed into MyRoomBean; a
                        // null response gives a null bean, which fails the is_new check and takes
                        // the else branch.
                        val roomBean =
                            if (t == null) null else JSON.parseObject(
                                JSON.toJSONString(t),
                                MyRoomBean::class.java
                            )
                        if (roomBean?.is_new == 1) {
                            //判断开通房间
                            val roomParam = TRTCVoiceRoomDef.RoomParam()
                            roomParam.roomName = roomBean?.party_name
                            // The new cloud room gets the party name and logo from the response
                            // and MineFragment.MAX_SEAT_SIZE seats.
                            roomParam.needRequest = false
                            roomParam.seatCount = mineFragment.MAX_SEAT_SIZE
                            roomParam.coverUrl = roomBean?.party_logo
                            val tRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(mineFragment.mContext)
                            // The string id is converted with toInt, and a null id becomes 0;
                            // entering the room waits for this asynchronous callback to report
                            // code 0.
                            tRTCVoiceRoom?.createRoom(
                                roomBean?.id?.toInt() ?: 0,
                                roomParam,
                                object :
                                    TRTCVoiceRoomCallback.ActionCallback {
                                    override fun onCallback(code: Int, msg: String?) {
                                        LogUtils.eTag(
                                            mineFragment.TAG,
                                            "createRoom..." + code + "..." + msg
                                        )
                                        if (code == 0) {
                                            //进入房间
                                            RoomDetailActivity().enterRoomDetail(
                                                mineFragment.mContext,
                                                roomBean?.id ?: "",
                                                2,
                                                "MainActivity"
                                            )

                                            // The status update runs only after createRoom
                                            // succeeded; any nonzero code shows a long toast with
                                            // the returned message instead.
                                            mineFragment.mPresenter?.更新房间状态为正常(
                                                roomBean?.id ?: "",
                                                2
                                            )

                                        } else {
                                            ToastUtils.showLong("云房间创建失败，请联系客服！$msg")
                                        }
                                    }
                                })
                        } else {
                            //进入房间
                            RoomDetailActivity().enterRoomDetail(
                                mineFragment.mContext,
                                roomBean?.id ?: "",
                                2,
                                "MainActivity"
                            )
                        }
                    }

                    override fun onError(apiException: Throwable?) {}
                }
            )
            else -> ToastUtils.showShort("主播认证状态异常")
        }
    }
}
