/*
 * Sends a form POST through OkGo and turns OkGo's lifecycle into calls on a simpler Callback. The
 * app token is added first when it is set, then every entry of params is added. A File value goes
 * in as a file and any other value goes in as its string. Callback owns an optional progress
 * dialog, which onStart shows and onComplete dismisses. On success the order is onSuccess, then
 * onComplete, then onMessage when the code is 1. On error, onError comes first, and then either
 * reLogin or onMessage/onComplete.
 */
package com.selvibex.bansheng.net

import android.content.Context
import android.text.TextUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseBean
import com.selvibex.bansheng.widget.MyProgressDialog2
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.File

object Net {

    fun post(activity: Context?, url: String, params: Map<String, Any?>, callback: Callback) {
        val httpParams = HttpParams()
        val instance = MyApplication.getInstance()
        // The token is sent only when it is non-empty, so a request without a login carries no
        // token field.
        if (!TextUtils.isEmpty(instance.token)) {
            httpParams.put("token", instance.token)
        }
        for (key in params.keys) {
            val value = params[key]
            // A non-File value goes through toString(), so a null map value is sent as the literal
            // text "null".
            if (value is File) {
                httpParams.put(key, value)
            } else {
                httpParams.put(key, value.toString())
            }
        }
        // The request is tagged with the context, so OkGo can cancel every request for that
        // context by tag.
        OkGo.post<BaseBean<Any>>(url)
            .tag(activity)
            .params(httpParams)
            .execute(object : OkGoCallback<BaseBean<Any>>() {
                override fun onStart(request: Request<BaseBean<Any>, out Request<*, *>>?) {
                    super.onStart(request)
                    callback.onStart()
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onError(response: Response<BaseBean<Any>>) {
                    super.onError(response)
                    val exception = response.exception
                    callback.onError(exception)
                    if (exception is ApiException) {
                        // Code -1 goes to reLogin only: onMessage and onComplete are not called on
                        // this path, so an open dialog is not dismissed here.
                        if (exception.getCode() != null && exception.getCode() == -1) {
                            MyApplication.getInstance().reLogin()
                        } else {
                            // Any other API failure passes its code (0 when absent) and its
                            // message to onMessage before closing the dialog.
                            callback.onMessage(exception.getCode() ?: 0, exception.message ?: "")
                            callback.onComplete()
                        }
                    } else {
                        // Network and parse errors only close the dialog, because the toast for
                        // them already came from super.onError.
                        callback.onComplete()
                    }
                }

                override fun onSuccess(response: Response<BaseBean<Any>>) {
                    super.onSuccess(response)
                    val bean = response.body()
                    // A null body gives onSuccess(null) rather than an exception.
                    callback.onSuccess(if (bean == null) null else bean.data)
                    callback.onComplete()
                    // A missing body counts as code 1, so onMessage(1, "") still fires. A body
                    // with code 3 gets through convertResponse, but it skips onMessage.
                    if ((bean?.code ?: 1) == 1) {
                        callback.onMessage(1, bean?.msg ?: "")
                    }
                }
            })
    }

    /**
     * The dialog exists only when isShowDialog is true, because mDialog is lateinit. onStart and
     * onComplete check isShow before touching it.
     */
    abstract class Callback {
        lateinit var mDialog: MyProgressDialog2
        abstract fun onSuccess(t: Any?)
        abstract fun onError(apiException: Throwable?)
        var isShow: Boolean = false

        /**
         * The defaults chain together: showLoading copies isShow, and isShowDialog copies
         * showLoading. So Callback(ctx, true) shows a dialog, while Callback(ctx) shows none.
         */
        @JvmOverloads
        constructor(
            context: Context?,
            isShow: Boolean = false,
            tag: String = context?.getString(R.string.connecting) ?: "",
            showLoading: Boolean = isShow,
            isShowDialog: Boolean = showLoading
        ) {
            this.isShow = isShowDialog
            if (this.isShow) {
                mDialog = MyProgressDialog2(context)
                mDialog.setCanceledOnTouchOutside(false)
            }
        }

        /**
         * The no-argument form never creates or shows a dialog.
         */
        constructor() : this(null, false, "")

        open fun onStart() {
            try {
                // Any exception from showing the dialog is swallowed, so a failed dialog does not
                // stop the request callbacks.
                if (isShow && !mDialog.isShowing) {
                    mDialog.show()
                }
            } catch (e: Exception) {
            }
        }

        open fun onMessage(status: Int, msg: String) {}

        open fun onComplete() {
            try {
                if (isShow && mDialog.isShowing) {
                    mDialog.dismiss()
                }
            } catch (e: Exception) {
            }
        }
    }
}
