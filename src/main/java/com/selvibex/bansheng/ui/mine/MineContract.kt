/*
 * Each abstract request on Present has a same-named View callback that delivers its result;
 * getPreCode has no matching request here.
 */
package com.selvibex.bansheng.ui.mine

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.trtc.ui.room.MyRoomBean
import com.selvibex.bansheng.ui.main.UserBean

class MineContract {
    abstract class Present : BasePresent<View>() {

        abstract fun getMyUserInfo(from: String)
        abstract fun createLive()
        abstract fun 开厅申请()
        abstract fun 更新房间状态为正常(party_id: String, room_type: Int)
        abstract fun bindUser(invite_no: String)
    }

    interface View : BaseView {
        /**
         * User info and room results may arrive as null, so implementations must handle a missing
         * value.
         */
        fun getMyUserInfo(userBean : UserBean.UserinfoBean?)
        fun createLive(myRoomBean: MyRoomBean?)
        fun 开厅申请()
        fun 更新房间状态为正常()
        fun bindUser()
        fun getPreCode(code : String)
    }
}
