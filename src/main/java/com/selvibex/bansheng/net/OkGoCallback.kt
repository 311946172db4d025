/*
 * A base OkGo callback that parses the raw response body into the type argument declared by the
 * subclass. BaseBean replies whose code is not 1 or 3 are turned into an ApiException, which sends
 * the request to onError. onError shows a short toast chosen by the kind of exception. onSuccess
 * does nothing here, so subclasses supply the handling of results.
 */
package com.selvibex.bansheng.net

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseBean
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import org.json.JSONException
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

abstract class OkGoCallback<T> : AbsCallback<T>() {
    override fun onStart(request: Request<T, out Request<*, *>>?) {
        super.onStart(request)
    }

    override fun onFinish() {
        super.onFinish()
    }

    /**
     * An HttpException, or any exception type not listed here, shows no toast. An ApiException
     * shows the server's own message.
     */
    override fun onError(response: Response<T>) {
        super.onError(response)
        val exception = response.exception
        exception?.printStackTrace()
        if (exception is ApiException) {
            ToastUtils.showShort(exception.message)
        } else if (exception is HttpException) {
            // HTTP错误不提示
        } else if (exception is JsonParseException || exception is JSONException || exception is ParseException) {
            ToastUtils.showShort(R.string.exception_parse)
        } else if (exception is SocketTimeoutException) {
            ToastUtils.showShort(R.string.exception_socket_time_out)
        } else if (exception is UnknownHostException || exception is ConnectException) {
            ToastUtils.showShort(R.string.exception_unkownhost)
        } else if (exception is StorageException) {
            ToastUtils.showShort(R.string.exception_storage)
        }
    }

    /**
     * The target type comes from the subclass's generic superclass. It only works for a subclass
     * that fixes the argument, as in object : OkGoCallback<BaseBean<Any>>(). A superclass with no
     * type argument fails the cast on the next line.
     */
    override fun convertResponse(response: okhttp3.Response): T? {
        val type = javaClass.genericSuperclass
        //这里也有可能是Class，比如String类型，int类型等
        val superclass = type as ParameterizedType
        val type1 = superclass.actualTypeArguments[0]
        // The argument must itself be generic: BaseBean<Any> passes, while a plain String throws
        // here.
        if (type1 !is ParameterizedType) throw IllegalStateException("没有填写泛型参数")
        val rawType = type1.rawType  //泛型的真实类型，如我们传入的JavaBean
        // A missing body returns null without any parsing.
        val body = response.body() ?: return null
        // The body stream can be read only once, so it is read into a string before the response
        // is closed.
        val jsonStr = body.string()
        response.close()
        val gson = Gson()

        return if (rawType == BaseBean::class.java) {
            //判断code，只有1和3视为成功
            val code = JSON.parseObject(jsonStr).getInteger("code")
            val msg = JSON.parseObject(jsonStr).getString("msg")
            if (code != 1 && code != 3) {
                throw ApiException(code, msg)
            } else {
                // The body is parsed again with the full generic type, so the data field keeps its
                // declared type.
                JSON.parseObject(jsonStr, type1) as T
            }
        } else {
            //非BaseBean类型直接解析
            JSON.parseObject(jsonStr, type1)
        }
    }

    override fun onSuccess(response: Response<T>) {
    }

}
