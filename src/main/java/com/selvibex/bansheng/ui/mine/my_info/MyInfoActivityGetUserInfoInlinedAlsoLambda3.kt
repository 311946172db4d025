/*
 * Banner item listener that opens the user's image field in the image viewer whichever item was
 * tapped, since banner, model, view and position are ignored, and the same value fills both image
 * arguments.
 */
package com.selvibex.bansheng.ui.mine.my_info

import android.view.View

import com.draggable.library.extension.ImageViewerHelper
import com.selvibex.bansheng.ui.main.UserBean
import com.stx.xhb.xbanner.XBanner

internal class MyInfoActivityGetUserInfoInlinedAlsoLambda3(private val userInfo: UserBean.UserinfoBean, private val myInfoActivity: MyInfoActivity, private val userBean: UserBean.UserinfoBean) : XBanner.OnItemClickListener {
  override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
    ImageViewerHelper.showSimpleImage(myInfoActivity.mContext, userInfo.image, userInfo.image)
  }
}
