/*
 * Network callback for deleting a party-manage setting: success passes the captured user and item
 * to the presenter's view, failure calls the view's onError, and a null view skips both.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.ui.main.UserBean

class RoomDetailPresentPartyManageSetDelClosure(private val present: RoomDetailPresent,private val userBean: UserBean.UserinfoBean, private val item: Int, context: Context, showLoading: Boolean) : Net.Callback(context, showLoading) {

    override fun onSuccess(t: Any?) {
        present.mView?.partyManageSetDel(userBean, item)
    }

    override fun onError(apiException: Throwable?) {
        present.mView?.onError()
    }

}
