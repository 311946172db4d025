/*
 * Posts an empty parameter map to the balance URL and hands the result to the attached view, if
 * one is attached.
 */
package com.selvibex.bansheng.ui.mine.my_wallet

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MyWalletPresent : MyWalletContract.Presnet(){
    /**
     * 获取声音币和灵感币
     */
    override fun getUserMoney() {
        Net.post(mContext, UrlUtils().getUserMoney, mapOf(), object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // The untyped response is turned back into a JSON string and parsed into
                // UserJewelBean. A null response reaches the view as null.
                mView?.getUserMoney(if(t!=null) JSON.parseObject(JSON.toJSONString(t),UserJewelBean::class.java) else null)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
