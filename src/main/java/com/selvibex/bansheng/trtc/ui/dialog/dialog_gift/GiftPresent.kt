/*
 * Runs the gift dialog's three network calls, each a POST through Net with a fresh UrlUtils. Each
 * success is forwarded to the matching GiftContract.View method. Gift types come back as a
 * GiftTypeBean list, a gift send as text, and the chest image as a string. Failures of the first
 * two reach the view's onError, while chest image failures are dropped.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class GiftPresent:GiftContract.Present(){
    override fun getGiftType(){
        Net.post(mContext, UrlUtils().getGiftType, emptyMap(),object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
               // A null response reaches the view as a null list instead of being parsed.
               mView?.getGiftType(if (t != null) JSON.parseArray(JSON.toJSONString(t), GiftTypeBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun giveGiftToYou(
        user_id: String,
        gift_id: String,
        party_id: String,
        number: String,
        room_type: Int,
        is_back: Int
    ) {
        // All six values are sent exactly as given; number stays a string while room_type and
        // is_back go as integers.
        Net.post(
            mContext,
            UrlUtils().giveGiftToYou,
            mapOf(
                "user_id" to user_id,
                "gift_id" to gift_id,
                "party_id" to party_id,
                "number" to number,
                "room_type" to room_type,
                "is_back" to is_back
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // With a null response, Kotlin's toString on a nullable value yields the text
                    // "null" rather than throwing.
                    mView?.giveGiftToYou(t.toString())
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }

    override fun getChestImg() {
        // The chest image comes from the general website-info endpoint, selected by the
        // "boxGiftLogo" params value.
        Net.post(
            mContext, UrlUtils().getWebsiteInfo, mapOf(
                "params" to "boxGiftLogo"
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                  mView?.getChestImg(t?.toString())
                }

                // Errors are ignored here, so the view is not notified and keeps its current
                // image.
                override fun onError(apiException: Throwable?) {

                }

            })
    }

}
