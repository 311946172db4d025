/*
 * Posts profile and follow requests through Net and hands each result to the nullable mView.
 */
package com.selvibex.bansheng.ui.mine.my_info

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.UserBean

class MyInfoPresent : MyInfoContract.Present() {
  override fun addFollows(user_id: String, is_focus: Int) {
    // The focus flag is sent as type and echoed to the view on success, so the view gets the value
    // it requested, not one read from the response.
    Net.post(mContext, UrlUtils().addFollows, mapOf("user_id" to user_id, "type" to is_focus), object : Net.Callback(mContext, true) {
      override fun onSuccess(t: Any?) {
        mView?.addFollows(is_focus)
      }

      override fun onError(apiException: Throwable?) {
        mView?.onError()
      }
    })
  }

  override fun getUserInfo(user_id: String) {
    // An empty user_id falls back to the id in user_2, so passing "" requests the current user's
    // own info.
    Net.post(mContext, UrlUtils().getUserInfo, mapOf("user_id" to if (user_id.isEmpty()) MyApplication.getInstance().user_2!!.userinfo.id else user_id), object : Net.Callback(mContext, false) {
      override fun onSuccess(t: Any?) {
        mView?.getUserInfo(t?.let { JSON.parseObject(JSON.toJSONString(it), UserBean.UserinfoBean::class.java) })
      }

      override fun onError(apiException: Throwable?) {
        mView?.onError()
      }
    })
  }
}
