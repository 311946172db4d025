/*
 * Posts the type and page to the attire-list endpoint and hands the view a list of DriveBean, or
 * reports failure.
 */
package com.selvibex.bansheng.ui.mine.attire.drive

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class DrivePresent : DriveContract.Present() {

    override fun getAttireList(type: Int, page: Int) {
        val map: Map<String, Any> = mapOf(Pair("type", type), Pair("page", page))
        Net.post(mContext, UrlUtils().getAttireList, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(o: Any?) {
                // The callback's object is written back to JSON text and parsed as an array of
                // DriveBean. A null response is passed on as null, which the fragment treats as
                // empty.
                mView?.getAttireList(if (o == null) null else JSON.parseArray(JSON.toJSONString(o), DriveBean::class.java))
            }

            override fun onError(t: Throwable?) {
                // Failures reach the view's onError, which closes the indicators and rolls back
                // the page.
                mView?.onError()
            }
        })
    }
}
