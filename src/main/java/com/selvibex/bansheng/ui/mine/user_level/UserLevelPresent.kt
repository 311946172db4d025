/*
 * Posts two parameterless requests. The level info response is parsed into one LevelInfoBean and
 * the explanation response into a list of LevelExplainBean. Both results, or onError on failure,
 * go to the view.
 */
package com.selvibex.bansheng.ui.mine.user_level

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

/**
 * @Description    用户等级
 */
class UserLevelPresent : UserLevelContract.Present() {
    override fun getUserLevelInfo() {
        Net.post(mContext, UrlUtils().getUserLevelInfo, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The response is re-serialized and parsed by fastjson; a null response reaches
                // the activity as null, and the activity ignores it.
                mView?.getUserLevelInfo(t?.let { JSON.parseObject(JSON.toJSONString(it), LevelInfoBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getLevelExplain() {
        Net.post(mContext, UrlUtils().getLevelExplain, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null response yields a null list for the adapter.
                var list = t?.let { JSON.parseArray(JSON.toJSONString(it), LevelExplainBean::class.java) }
                mView?.getLevelExplain(list)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
