/*
 * Sends the three bag requests through Net.post and passes the results to the attached view. List
 * and jewel responses arrive typed as Any, so they are written back to a JSON string and parsed
 * into beans, and a null body reaches the view as null. getBackAttireList and toUsingAttire report
 * failures through the view's onError, while getUserJewel does not.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag3

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.attire.mybag.MyBagBean
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class MyBag3Present : MyBag3Contract.Present() {
    override fun getBackAttireList(page: Int, type: Int) {
        // The page size is fixed at 20 items per request, and page and type are passed through
        // unchanged.
        val params = mapOf("page" to page, "pageNum" to 20, "type" to type)
        Net.post(mContext, UrlUtils().getBackAttireList, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                var list: MutableList<MyBagBean>? = null
                if (null != t) {
                    // t is typed Any, so it goes through a JSON string round-trip to become a
                    // typed MyBagBean list.
                    list = JSON.parseArray(JSON.toJSONString(t), MyBagBean::class.java)
                }
                mView?.getBackAttireList(list)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun toUsingAttire(id: String, use_type: Int) {
        // An empty id stops here with a toast and sends no request, so the view's toUsingAttire is
        // not called.
        if (id.isEmpty()) {
            ToastUtils.showShort("请选择")
            return
        }
        val params = mapOf("id" to id, "use_type" to use_type)
        Net.post(mContext, UrlUtils().toUsingAttire, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.toUsingAttire()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // After the base handling runs, the server's message for this call is also shown as a
            // toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun getUserJewel() {
        val params = mapOf<String, String>()
        Net.post(mContext, UrlUtils().getUserJewel, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                var bean: UserJewelBean? = null
                if (null != t) {
                    bean = JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java)

                }
                mView?.getUserJewel(bean)
            }

            // A failure here leaves the view untouched: neither getUserJewel nor onError is
            // called.
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
