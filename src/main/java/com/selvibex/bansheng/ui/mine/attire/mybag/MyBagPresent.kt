/*
 * Sends each bag request through Net.post and hands the parsed reply to the attached view. The
 * untyped reply is turned back into JSON text and parsed with fastjson into MyBagBean or
 * UserJewelBean. A null reply is passed on as null, which the view treats as empty.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class MyBagPresent : MyBagContract.Present() {

    override fun getBackAttireList(page: Int) {
        // Asks for the given page, with 20 items per page.
        Net.post(mContext, UrlUtils().getBackAttireList, mapOf(
                Pair("page", page),
                Pair("pageNum", 20)
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getBackAttireList(when {
                    t != null -> {
                        JSON.parseArray(JSON.toJSONString(t), MyBagBean::class.java)
                    }
                    else -> {
                        null
                    }
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun toUsingAttire(id: String, use_type: Int) {
        // No request is sent without a selected id.
        if (id.isEmpty()) {
            ToastUtils.showShort("请选择")
            return
        }

        Net.post(mContext, UrlUtils().toUsingAttire, mapOf(
                Pair("id", id),
                Pair("use_type", use_type)
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.toUsingAttire()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                // After the default handling, the server's message is also shown as a toast.
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun getUserJewel() {
        Net.post(mContext, UrlUtils().getUserJewel, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getUserJewel(when {
                    t != null -> {
                        JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java)
                    }
                    else -> null
                })
            }

            // Failures are ignored, so the balance keeps its previous text.
            override fun onError(apiException: Throwable?) {

            }

        })
    }
}
