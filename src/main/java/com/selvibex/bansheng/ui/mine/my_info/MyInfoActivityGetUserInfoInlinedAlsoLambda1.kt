/*
 * Click listener that opens the user's avatar in the image viewer, using the activity's mContext
 * and passing the avatar value as both image arguments.
 */
package com.selvibex.bansheng.ui.mine.my_info

import android.view.View

import com.draggable.library.extension.ImageViewerHelper
import com.selvibex.bansheng.ui.main.UserBean

internal class MyInfoActivityGetUserInfoInlinedAlsoLambda1(private val userInfo: UserBean.UserinfoBean, private val myInfoActivity: MyInfoActivity, private val userBean: UserBean.UserinfoBean) : View.OnClickListener {
  override fun onClick(v: View?) {
    ImageViewerHelper.showSimpleImage(myInfoActivity.mContext, userInfo.avatar, userInfo.avatar)
  }
}
