/*
 * Click listener that enters the party room of the user held in the AtomicReference b, reading it
 * at click time and passing the literal "MyInfoActivity" as the last argument.
 */
package com.selvibex.bansheng.ui.mine.my_info

import android.view.View

import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.ui.main.UserBean

import java.util.concurrent.atomic.AtomicReference

internal class MyInfoActivityGetUserInfoInlinedAlsoLambda4(private val b: AtomicReference<UserBean.UserinfoBean?>, private val myInfoActivity: MyInfoActivity, private val userBean: UserBean.UserinfoBean) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Throws if b is empty or party_info is null; only a null party_id falls back to an empty
    // string.
    RoomDetailActivity().enterRoomDetail(myInfoActivity.mContext, b.get()?.party_info!!.party_id
        ?: "", b.get()!!.party_info.room_type, "MyInfoActivity")
  }
}
