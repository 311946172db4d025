/*
 * Posts the user id and page, with a page size of 100, to the dynamic-list endpoint and hands the
 * result to the attached view.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MyDynamicPresent : MyDynamicContract.Present() {

    override fun getMyDynamicList(user_id: String, page: Int) {

        Net.post(mContext, UrlUtils().getMyDynamicList, mapOf("user_id" to user_id, "page" to page, "pageNum" to 100), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is re-serialized and parsed as a list of MyDymicBean. A null body
                // passes null, which the view treats as an empty page.
                mView?.getMyDynamicList(if (t != null) JSON.parseArray(JSON.toJSONString(t), MyDymicBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
