/*
 * Implements the card presenter by sending every request through Net.post with a Net.Callback
 * built from mContext and false. Success handlers convert the untyped response into beans with
 * fastjson and pass them to the matching View method. Every failure path calls mView.onError().
 * Each callback goes through mView?, so a result is dropped while mView is null.
 */
package com.selvibex.bansheng.ui.home.card

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.home.card.voice_type_list.VoiceTypeBean

class CardPresent : CardContract.Present() {

    override fun getUserVoiceList(type_id: String) {
        // The only request parameter is type_id, passed on unchanged.
        Net.post(mContext, UrlUtils().getUserVoiceList,
                mapOf(Pair("type_id", type_id)), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is serialized back to a JSON string and parsed again, which turns
                // whatever structure Net returns into typed CardBean objects. A null response
                // gives the view null instead of being parsed.
                mView?.getUserVoiceList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), CardAdapter.CardBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }


    override fun getVoiceTypeList() {
        Net.post(mContext, UrlUtils().getVoiceTypeList,
                mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The same round trip, but into a list of VoiceTypeBean.
                mView?.getVoiceTypeList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), VoiceTypeBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun isVoiceInfo() {
        Net.post(mContext, UrlUtils().isVoiceInfo,
                mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.isVoiceInfo(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), IsVoiceInfoBean::class.java))
            }

            // Unlike the other requests, a failure here also delivers null to isVoiceInfo. The
            // view's handler therefore runs on an error just as it does for an empty response.
            override fun onError(apiException: Throwable?) {
                mView?.onError()
                mView?.isVoiceInfo( null)
            }
        })
    }

    override fun getVoiceInfo() {
        Net.post(mContext, UrlUtils().getVoiceInfo,
                mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getVoiceInfo(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), VoiceInfoBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    /**
     * This posts to the same getMyVoiceInfo URL as getMyVoiceInfo2 but reports through
     * getVoiceInfo. Its result cannot be told apart from the result of getVoiceInfo().
     */
    override fun getMyVoiceInfo() {
        Net.post(mContext, UrlUtils().getMyVoiceInfo,
                mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getVoiceInfo(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), VoiceInfoBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getMyVoiceInfo2() {
        Net.post(mContext, UrlUtils().getMyVoiceInfo,
                mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Only the callback differs from getMyVoiceInfo: the result goes to
                // getMyVoiceInfo2.
                mView?.getMyVoiceInfo2(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), VoiceInfoBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun addVoiceLikeList(user_id: String) {
        Net.post(mContext, UrlUtils().addVoiceLikeList,
                mapOf(Pair("user_id", user_id)), object : Net.Callback(mContext, false) {
            // The response body is ignored, and the view only learns that the request succeeded.
            override fun onSuccess(t: Any?) {
                mView?.addVoiceLikeList()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun addVoiceNoLikeList(user_id: String) {
        Net.post(mContext, UrlUtils().addVoiceNoLikeList,
                mapOf(Pair("nolike_id", user_id)), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.addVoiceNoLikeList()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
