/*
 * Shows the current user's room verification status, based on the cached guild flag, and drives
 * the room-opening flow from this screen. When the user is approved, the submit button asks the
 * server for a party room. If the server reports a new room, a nine-seat voice room is created,
 * and on success the presenter is asked to save the room status and the room detail screen is
 * opened. Otherwise the user is sent to the guild screen. After a rejection, the retry button goes
 * through the presenter's 开厅申请, which closes this screen on success.
 */
package com.selvibex.bansheng.ui.mine.room_verify

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomCallback
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDef
import com.selvibex.bansheng.trtc.ui.room.MyRoomBean
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.MyGongHuiActivity

import kotlinx.android.synthetic.main.activity_room_verify.*
import org.jetbrains.anko.startActivity

class RoomVerifyActivity : BaseActivity<RoomVerifyContract.Present>(), RoomVerifyContract.View {
    /**
     * Seat count handed to the voice room when it is created.
     */
    val MAX_SEAT_SIZE = 9

    override fun getLayoutRes(): Int = R.layout.activity_room_verify

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context = mContext

    override fun initAll() {
        tv_title.text = "我的公会"
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        // Retry button, made visible only for the rejected status in processLogic.
        btn_submit2.setOnClickListener {
            getMPresenter()?.开厅申请()
        }
        btn_submit.setOnClickListener {
            // Asks the createParty endpoint for a room with room_type 1; any error callback below
            // is left empty.
            val params = mapOf("room_type" to 1)
            Net.post(mContext, UrlUtils().createParty, params, object : Net.Callback(mContext, true){
                override fun onSuccess(t: Any?) {
                    // Serialising the untyped response to JSON text and parsing it back maps it
                    // onto MyRoomBean; a null response gives a null bean and takes the else
                    // branch.
                    val bean = if (t != null) JSON.parseObject(JSON.toJSONString(t), MyRoomBean::class.java) else null
                    // A voice room is created only when is_new is 1; any other value, or no bean,
                    // leads to the guild screen instead.
                    if(bean != null && bean.is_new == 1) {
                        val roomParam = TRTCVoiceRoomDef.RoomParam()
                        roomParam.roomName = bean.party_name
                        roomParam.needRequest = false
                        roomParam.seatCount = MAX_SEAT_SIZE
                        roomParam.coverUrl = bean.party_logo

                        // A null id becomes room 0; a non-numeric id makes toInt throw. For
                        // example, "123" becomes 123.
                        val roomId = bean.id?.toInt() ?: 0
                        // If sharedInstance returns null, no room is created, no callback fires
                        // and the screen stays open.
                        TRTCVoiceRoom.sharedInstance(mContext)?.createRoom(roomId, roomParam,
                            object : TRTCVoiceRoomCallback.ActionCallback {
                                override fun onCallback(code: Int, msg: String) {
                                    LogUtils.eTag(TAG, "createRoom...${code}...$msg")
                                    // Code 0 is success: the party status is saved with room_type
                                    // 1, the room detail is opened with this screen's name as the
                                    // source, and this screen closes.
                                    if (code == 0) {
                                        getMPresenter()?.更新房间状态为正常(bean.id, 1)
                                        RoomDetailActivity().enterRoomDetail(mContext,
                                            bean?.id ?: "", 1,
                                            "RoomVerifyActivity"
                                        )
                                        finish()
                                    } else {
                                        // Any non-zero code keeps the screen open and shows the
                                        // SDK message in the toast.
                                        ToastUtils.showLong("云房间创建失败，请联系客服！$msg")
                                    }
                                }
                            })
                    } else {
                        startActivity<MyGongHuiActivity>("guild_id" to MyApplication.getInstance().user_2.userinfo.guild_id)
                        finish()
                    }
                }

                override fun onError(apiException: Throwable?) {
                }
            })
        }
    }

    override fun processLogic() {
        // A null anywhere in the user chain reaches the else branch and only shows a toast.
        when(MyApplication.getInstance()?.user_2?.userinfo?.is_guild) {
            -1 -> {
                iv_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_room_verify_no))
                tv_status.text = "您的申请没通过"
                tv_status2.text = "请重新申请"
                tv_status3.text = "点击下方按钮重新申请公会"
                tv_status3.visibility = View.VISIBLE
                btn_submit2.visibility = View.VISIBLE
            }
            // Statuses 0 and 1 keep the layout's default views.
            0 -> {
            }
            1 -> {
            }
            // Approved: shows the submit button that creates the room.
            2 -> {
                iv_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_room_verify_yes))
                tv_status.visibility = View.GONE
                tv_status2.visibility = View.GONE
                tv_status3.visibility = View.VISIBLE
                btn_submit.visibility = View.VISIBLE
                ll_room_verify_pass.visibility = View.VISIBLE
            }
            // Status 3 skips this screen and opens the guild page with the user's guild_id.
            3 -> {
                startActivity<MyGongHuiActivity>("guild_id" to MyApplication.getInstance().user_2.userinfo.guild_id)
                finish()
            }
            else -> ToastUtils.showShort("认证状态异常")
        }
    }

    /**
     * Each call builds a new RoomVerifyPresent and attaches this view, so no presenter state
     * carries over between calls.
     */
    override fun getMPresenter(): RoomVerifyContract.Present {
        val p = RoomVerifyPresent()
        p.attachView(this)
        return p
    }

    /**
     * Success callback of the retry request; it just closes the screen.
     */
    override fun 开厅申请() {
        finish()
    }

    /**
     * The status request is started right before finish(), so its reply arrives while this screen
     * is closing.
     */
    override fun 更新房间状态为正常() {
    }
}
