package com.selvibex.bansheng.util.pay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/* Starts a payment with the order the backend made (kjRecharge). */
public class PaymentUtil {
    private static final String TAG = "PaymentUtil";

    /** WeChat Pay: hands the prepay order to the WeChat app through the OpenSDK (nothing happens without WeChat). */
    public static void payWxPayment(IWXAPI iwxApi, WxPayInfo wxPayInfo) {
        if (iwxApi == null || wxPayInfo == null) return;
        iwxApi.registerApp(wxPayInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppid();
        req.partnerId = wxPayInfo.getPartnerid();
        req.prepayId = wxPayInfo.getPrepayid();
        req.packageValue = wxPayInfo.getPackageX();
        req.nonceStr = wxPayInfo.getNoncestr();
        req.timeStamp = String.valueOf(wxPayInfo.getTimestamp());
        req.sign = wxPayInfo.getSign();
        boolean sent = iwxApi.sendReq(req);
        Log.d(TAG, "WeChat pay request sent: " + sent);
    }

    /** Alipay SDK order string: this build has no Alipay SDK (Alipay goes through the pay_url page), so it is only logged. */
    public static void payAlipay(Context context, String orderInfo) {
        Log.w(TAG, "Alipay SDK not available; order not paid: " + orderInfo);
    }
}
