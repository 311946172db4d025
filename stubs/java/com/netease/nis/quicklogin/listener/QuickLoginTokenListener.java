/* Stand-in for the NetEase quick-login SDK: the one-pass (login token) listener. */
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginTokenListener {

    public abstract void onGetTokenSuccess(String token, String accessCode);

    public abstract void onGetTokenError(String token, String msg);

    /** Extra information from the SDK; returns whether the listener handled it. */
    public boolean onExtendMsg(JSONObject info) {
        return false;
    }

    public void onCancelGetToken() {
    }
}
