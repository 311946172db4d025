/*
 * Pairs each request on Present with the View callback that receives its result. getGiftType feeds
 * getGiftType(list), giveGiftToYou feeds giveGiftToYou(s), and getChestImg feeds getChestImg(img).
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class GiftContract {

    interface View : BaseView {
        fun getGiftType(list:MutableList<GiftTypeBean>?)

        fun giveGiftToYou(s:String?)

        /**
         * 获取宝箱图片
         */
        fun getChestImg(img:String?)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun getGiftType()

        /**
         * 赠送用户礼物
         */
        abstract fun giveGiftToYou(user_id:String,gift_id:String,party_id:String,number:String,room_type:Int,is_back:Int)

        /**
         * 获取宝箱图片
         */
        abstract fun getChestImg()
    }
}
