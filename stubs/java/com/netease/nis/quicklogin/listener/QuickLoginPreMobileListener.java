/* Stand-in for the NetEase quick-login SDK: the pre-fetch (masked number) listener. */
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginPreMobileListener {

    public abstract void onGetMobileNumberSuccess(String token, String mobileNumber);

    public abstract void onGetMobileNumberError(String code, String msg);
}
