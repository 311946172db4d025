/*
 * Sends two requests for the attire screen and passes each result to the attached view. One stores
 * the chosen attire item under its type. The other fetches the user's jewel data and converts it
 * into a UserJewelBean before handing it over.
 */
package com.selvibex.bansheng.ui.mine.attire

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class AttirePresent : AttireContract.Present() {
    override fun attireAddToMyBack(attire_id: String, type: Int) {
        // An empty id means nothing has been selected, so the user gets a toast and no request is
        // sent.
        if (attire_id.isEmpty()){
            ToastUtils.showShort("请选择")
            return
        }
        Net.post(mContext, UrlUtils().attireAddToMyBack, mapOf("attire_id" to attire_id, "type" to type),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // The safe call skips the callback when no view is attached.
                        mView?.attireAddToMyBack()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        // The base handling runs first, and then the server's message is shown as
                        // a toast.
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
    }

    override fun getUserJewel() {
        Net.post(mContext, UrlUtils().getUserJewel, mapOf(),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // The response is serialized back to a JSON string and parsed as
                        // UserJewelBean, which turns the untyped result into the bean. Because of
                        // run, a null response passes null to the view.
                        mView?.getUserJewel(t?.run { JSON.parseObject(JSON.toJSONString(t),UserJewelBean::class.java) })
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                })
    }
}
