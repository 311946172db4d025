/*
 * Click listener that requests user info for the party's naming id; it does nothing if mPresenter
 * is null.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View

//获取冠名用户信息
class RoomDetailActivityJoinPartyInlinedAlsoLambda1(val bean: JoinPartyBean, val activity: RoomDetailActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.mPresenter?.getUserInfo(bean.partyInfo.naming.id)
    }
}
