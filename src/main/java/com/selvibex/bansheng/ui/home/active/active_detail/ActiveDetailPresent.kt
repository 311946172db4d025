/*
 * Implements the detail presenter by posting three requests through Net and forwarding each
 * outcome to the attached view. Each request builds its own UrlUtils for the endpoint and sends a
 * map of form parameters. Success calls the matching view method, and any error calls
 * mView.onError(). Every result goes through mView?., so it is dropped if no view is attached.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ActiveDetailPresent : ActiveDetailContract.Present() {

    override fun getCommitList(dynamic_id: String, page: Int) {
        Net.post(
            mContext, UrlUtils().getCommitList,
            mapOf("dynamic_id" to dynamic_id, "page" to page),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // A null body is passed on as null. Otherwise the untyped result is serialized
                    // to a JSON string and parsed back into a list of CommentBean.
                    mView?.getCommitList(
                        if (t != null) JSON.parseArray(
                            JSON.toJSONString(t),
                            CommentBean::class.java
                        ) else null
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun addFollows(
        user_id: String,
        is_focus: Int
    ) {
        Net.post(
            mContext, UrlUtils().addFollows,
            mapOf("user_id" to user_id, "type" to is_focus),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.addFollows(is_focus)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun addCommit(dynamic_id: String, content: String) {
        Net.post(
            mContext, UrlUtils().addCommit,
            mapOf("dynamic_id" to dynamic_id, "content" to content),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.addCommit()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Only this request overrides onMessage. It keeps the base handling and then shows
                // the server's message as a short toast.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)

                    ToastUtils.showShort(msg)
                }
            })
    }
}
