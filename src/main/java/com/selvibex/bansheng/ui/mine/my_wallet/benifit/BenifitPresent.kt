/*
 * Requests the same URL as MyWalletPresent with no parameters. On success it converts the response
 * into UserJewelBean through a JSON round trip and passes the bean, or null, to the view.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class BenifitPresent : BenifitContract.Present(){
    override fun getUserJewel() {
        Net.post(mContext, UrlUtils().getUserMoney, mapOf(), object : Net.Callback(mContext,false){
            // Errors go to the view's onError, which BenifitActivity leaves empty.
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                mView?.getUserJewel(if(t!=null) JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java) else null)
            }

        })
    }
}
