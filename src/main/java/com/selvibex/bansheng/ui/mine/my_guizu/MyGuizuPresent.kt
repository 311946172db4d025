/*
 * Fetches the current user's info, the noble level list, a level's privileges and price, and
 * submits a noble purchase, each by a POST through Net. Each success callback turns the untyped
 * payload into beans by writing it back to a JSON string and parsing that with fastjson, so a null
 * payload reaches the view as null. The view is reached through the nullable mView, so nothing is
 * delivered while it is null.
 */
package com.selvibex.bansheng.ui.mine.my_guizu

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.UserBean

class MyGuizuPresent : MyGuizuContract.Present() {
  override fun getUserInfo() {
    // MyApplication's user_2 must be set, because the !! throws before any request is made if it
    // is null.
    Net.post(mContext, UrlUtils().getUserInfo, mapOf("user_id" to MyApplication.getInstance().user_2!!.userinfo.id), object : Net.Callback(mContext, false) {
      override fun onSuccess(t: Any?) {
        mView?.getUserInfo(t?.let { JSON.parseObject(JSON.toJSONString(it), UserBean.UserinfoBean::class.java) })
      }

      override fun onError(apiException: Throwable?) {
        mView?.onError()
      }
    })
  }

  override fun getNobleLevelList() {
    Net.post(mContext, UrlUtils().getNobleLevelList, mapOf(), object : Net.Callback(mContext, false) {
      override fun onSuccess(t: Any?) {
        mView?.getNobleLevelList(t?.let { JSON.parseArray(JSON.toJSONString(it), GuizuBean::class.java) })
      }

      override fun onError(apiException: Throwable?) {
        mView?.onError()
      }
    })
  }

  override fun getNobleLevelPrivilegeInfo(level_id: String?) {
    Net.post(mContext, UrlUtils().getNobleLevelPrivilegeInfo, mapOf("level_id" to level_id), object : Net.Callback(mContext, false) {
      override fun onSuccess(t: Any?) {
        mView?.getNobleLevelPrivilegeInfo(t?.let { JSON.parseArray(JSON.toJSONString(it), GuizuChildBean::class.java) })
      }

      override fun onError(apiException: Throwable?) {
        mView?.onError()
      }
    })
  }

  override fun getNobleLogInfo(level_id: String?) {
    Net.post(mContext, UrlUtils().getNobleLogInfo, mapOf("level_id" to level_id), object : Net.Callback(mContext, false) {
      override fun onSuccess(t: Any?) {
        // Only the money field of the parsed bean is passed to the view, or null when the payload
        // is null.
        mView?.getNobleLogInfo(t?.let { JSON.parseObject(JSON.toJSONString(it), GuizuBean::class.java) }?.money)
      }

      override fun onError(apiException: Throwable?) {

      }
    })
  }

  override fun beNoble(level_id: String?) {
    Net.post(mContext, UrlUtils().beNoble, mapOf("level_id" to level_id), object : Net.Callback(mContext, false) {
      override fun onSuccess(t: Any?) {
        mView?.beNoble()
      }

      // Server messages are shown as a short toast after the default handling in the base
      // callback.
      override fun onMessage(status: Int, msg: String) {
        super.onMessage(status, msg)
        ToastUtils.showShort(msg)
      }

      override fun onError(apiException: Throwable?) {

      }
    })
  }
}
