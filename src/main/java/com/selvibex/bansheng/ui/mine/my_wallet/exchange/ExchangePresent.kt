/*
 * Implements the exchange presenter on top of Net.post. The two config requests send no
 * parameters. On success, they turn whatever payload arrives into a list of ExchangeBean by
 * writing it back to JSON with fastjson and parsing it as an array. The two exchange requests
 * build a form map and ignore onSuccess, reporting the server's message from onMessage instead. A
 * network error in any of the four calls reaches the view's generic onError, and because every
 * callback uses mView?, a detached view drops the result.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class ExchangePresent : ExchangeContract.Present() {
    override fun getExchangeConfig() {
        Net.post(mContext,UrlUtils().getExchangeConfig,emptyMap(),object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                // A null payload reaches the view as null. Otherwise, for example, a list of maps
                // becomes a MutableList<ExchangeBean> after the JSON round trip.
                mView?.getExchangeConfig(t?.let { JSON.parseArray(JSON.toJSONString(it), ExchangeBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getExchsoundConfig() {
        Net.post(mContext,UrlUtils().getExchsoundConfig,emptyMap(),object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                mView?.getExchsoundConfig(t?.let { JSON.parseArray(JSON.toJSONString(it), ExchangeBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun exchange(exchange_id: String?, sound_coin: String?) {
        val map = LinkedHashMap<String,String>()
        // LinkedHashMap keeps insertion order, so exchange_id is sent before sound_coin when both
        // are present.
        if(!exchange_id.isNullOrEmpty()) map.put("exchange_id",exchange_id)
        if(!sound_coin.isNullOrEmpty()) map.put("sound_coin",sound_coin)
        Net.post(mContext,UrlUtils().exchange,map,object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {

            }

            // super runs first, so Net.Callback's own handling of the status and message happens
            // before the view gets msg.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                mView?.exchange(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun exchangeSoundcoin(exchsound_id: String?, sound_coin: String?) {
        val map = LinkedHashMap<String,String>()
        // This request sends the key exchsound_id, not exchange_id, and its message is passed to
        // the same view method as the other exchange.
        if(!exchsound_id.isNullOrEmpty()) map.put("exchsound_id",exchsound_id)
        if(!sound_coin.isNullOrEmpty()) map.put("sound_coin",sound_coin)
        Net.post(mContext,UrlUtils().exchangeSoundcoin,map,object : Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {

            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                mView?.exchange(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
