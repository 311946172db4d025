/*
 * Pairs the view and presenter sides of the room-opening flow; each presenter request has one
 * matching view callback that it invokes on success.
 */
package com.selvibex.bansheng.ui.mine.room_verify

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

/**
 * 主要针对开厅申请流程
  */
class RoomVerifyContract {
    interface View : BaseView {
        /**
         * 申请开厅成功
         */
        fun 开厅申请()
        /**
         * Takes no arguments, so the saved status is not passed back to the view.
         */
        fun 更新房间状态为正常()
    }

    abstract class Present : BasePresent<View>() {
        /**
         * 申请开厅
         */
        abstract fun 开厅申请()
        /**
         * 开厅申请通过后，更新房间状态为正常
         */
        abstract fun 更新房间状态为正常(party_id: String, room_type: Int)
    }
}
