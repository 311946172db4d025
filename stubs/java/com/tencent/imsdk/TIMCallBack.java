/* Stand-in for the Tencent IM SDK's older (v1) API: the answer to an action. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
