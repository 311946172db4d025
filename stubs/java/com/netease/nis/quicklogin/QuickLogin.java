/* Stand-in for the NetEase (Yidun) quick-login SDK (not served; it asks the mobile carrier for the SIM's number):
   only the members this app calls. No carrier can be reached here, so it answers only with what a setting gives it:
   the system properties quicklogin.mobile / quicklogin.token (QuickLogin.setCarrierAnswer sets them). Without them
   the listener's error method is called. Callbacks run on the main looper. */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    public static final String PROP_MOBILE = "quicklogin.mobile";
    public static final String PROP_TOKEN = "quicklogin.token";
    static final String NO_CARRIER_CODE = "-1";
    static final String NO_CARRIER_MSG = "no carrier network here to read the SIM number";

    private static QuickLogin instance;

    private final Context context;
    private final String businessId;
    private UnifyUiConfig uiConfig;
    private final Handler main = new Handler(Looper.getMainLooper());

    private QuickLogin(Context context, String businessId) {
        this.context = context;
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) instance = new QuickLogin(context.getApplicationContext(), businessId);
        return instance;
    }

    /** What the "carrier" answers for this device: the full number and the login token; null clears it. */
    public static void setCarrierAnswer(String mobile, String token) {
        if (mobile == null) System.clearProperty(PROP_MOBILE); else System.setProperty(PROP_MOBILE, mobile);
        if (token == null) System.clearProperty(PROP_TOKEN); else System.setProperty(PROP_TOKEN, token);
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String mobile = System.getProperty(PROP_MOBILE);
        final String token = System.getProperty(PROP_TOKEN);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (mobile == null || token == null) listener.onGetMobileNumberError(NO_CARRIER_CODE, NO_CARRIER_MSG);
                else listener.onGetMobileNumberSuccess(token, mask(mobile));
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        final String mobile = System.getProperty(PROP_MOBILE);
        final String token = System.getProperty(PROP_TOKEN);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (mobile == null || token == null) listener.onGetTokenError(NO_CARRIER_CODE, NO_CARRIER_MSG);
                else listener.onGetTokenSuccess(token, token);
            }
        });
    }

    static String mask(String mobile) {
        if (mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
