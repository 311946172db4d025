/*
 * Opens the room's action menu on click and routes the chosen entry, passed back as a label
 * string, to the matching dialog, screen or presenter call. The menu gets the user's role, the
 * room type and whether the current user holds a seat, so the activity's state at click time
 * decides what it offers. Every branch reads its inputs from the activity it was built with. The
 * music dialog is stored back on that activity, so later selections reuse it.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.os.Bundle
import android.view.View
import com.selvibex.bansheng.trtc.ui.dialog.DialogPartyGongGao
import com.selvibex.bansheng.trtc.ui.dialog.DialogShare
import com.selvibex.bansheng.trtc.ui.dialog.dialog_bg.DialogBg
import com.selvibex.bansheng.trtc.ui.dialog.dialog_music.DialogMusic
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager.DialogPartyManager
import com.selvibex.bansheng.trtc.ui.dialog.dialog_task.DialogTask
import com.selvibex.bansheng.trtc.ui.dialog.dialog_menu.DialogMenu
import com.selvibex.bansheng.trtc.ui.dialog.dialog_set_guan_ming.DialogPartySetGuanMing
import com.selvibex.bansheng.trtc.ui.room.party_setting.PartySettingActivity
import com.selvibex.bansheng.ui.mine.revenue_data.RevenueDataActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class RoomDetailActivitySetListenerClosure14(val activity: RoomDetailActivity):View.OnClickListener{
    override fun onClick(p0: View?) {
        // A new menu is built on each click. The on-seat flag falls back to false when the voice
        // room object is null.
        val dialog = DialogMenu(activity.mContext,
            activity.role,
            activity.room_type,
            activity.mTRTCVoiceRoom?.isOnSeat(activity.mSelfUserId)?:false
        ,{ type->
                type?.let {
                    when(type){
                        "任务"->DialogTask.newInstance(null).show(activity.supportFragmentManager,"DialogTask")
                        "分享"->DialogShare(activity.mContext, RoomDetailActivitySetListenerClosure14x1x3).show()
                        "音乐"->{
                            // The music dialog is created only on first use, with the voice room's
                            // audio effect manager, and then kept on the activity, so later opens
                            // show the same instance and its state.
                            if(activity.dialogMusic==null){
                                activity.dialogMusic=
                                    DialogMusic(
                                        activity.mContext,
                                        activity.mTRTCVoiceRoom!!.audioEffectManager
                                    ,RoomDetailActivitySetListenerClosure14x1x2)
                            }

                            activity.dialogMusic?.show()
                        }
                        "更换背景"->{
                            // The background dialog gets the party info, the room info and the
                            // room type through its arguments bundle, under the keys bean, bean2
                            // and room_type.
                            val bundle = Bundle()
                            bundle.putSerializable("bean",activity.partyInfoBean)
                            bundle.putSerializable("bean2",activity.txRoomInfo)
                            bundle.putInt("room_type",activity.room_type)
                            DialogBg.newInstance(bundle).show(activity.supportFragmentManager,"DialogBg")
                        }
                        "派对公告"->{
                            DialogPartyGongGao(activity.mContext,activity.partyInfoBean,{ gonggao,mineye->
                                val role = activity.role
                                // The notice is saved only for roles 1 and 2. For other roles the
                                // dialog's callback makes no request, and null notice fields are
                                // sent as empty strings.
                                if(role==1||role==2) {
                                    activity.mPresenter?.savePartyNotice(activity.party_id,
                                        gonggao ?: "",
                                        mineye ?: "",
                                        activity.room_type)
                                }
                            }).show()
                        }
                        "冠名"->DialogPartySetGuanMing(activity.mContext, activity.party_id, activity.joinPartyBean?.partyInfo?.naming) {}.show()
                        "派对管理"->{
                            // The manager dialog receives only the room type and the party id, not
                            // the party or room info beans.
                            val bundle = Bundle()
                            bundle.putInt("room_type",activity.room_type)
                            bundle.putString("party_id",activity.party_id)
                            bundle.putInt("room_type",activity.room_type)
                            DialogPartyManager.newInstance(bundle).show(activity.supportFragmentManager, "DialogPartyManager")
                        }
                        "派对设置"->activity.startActivityForResult<PartySettingActivity>(
                            2,
                            "bean" to activity.partyInfoBean,
                            "bean2" to activity.txRoomInfo,
                            "room_type" to activity.room_type
                        )
                        "营收数据"->activity.startActivity<RevenueDataActivity>()
                        "热度清零"-> {
                            // Clearing happens only after the user confirms in the message dialog.
                            // The request is keyed by roomId, while the notice save above uses
                            // party_id.
                            MessageDialog.show("确定清零热度吗？", " ", "确定", "取消").setOkButton { _, _ ->
                                activity.mPresenter?.partyClearCharm(activity.roomId)
                                false
                            }
                        }
                    }

                }

            })
        // The menu is shown only after its selection callback is attached, so every pick goes
        // through the branches above.
        dialog.show()
    }

}
