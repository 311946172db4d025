/*
 * Network callback for a party-manage setting call: success passes the captured user, item and
 * time to the presenter's view, failure calls the view's onError, and a null view skips both.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.ui.main.UserBean

class RoomDetailPresentPartyManageSetClosure(private val present: RoomDetailPresent,private val userBean: UserBean.UserinfoBean, private val item: Int, private val time: Int, context: Context, showLoading: Boolean) : Net.Callback(context, showLoading) {

    override fun onSuccess(t: Any?) {
        present.mView?.partyManageSet(userBean, item, time)
    }

    override fun onError(apiException: Throwable?) {
        present.mView?.onError()
    }

}
