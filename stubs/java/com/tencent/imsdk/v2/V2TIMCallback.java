/* Stand-in for the Tencent IM SDK (imsdk; served, but native and cloud-backed): the answer to an action. */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
