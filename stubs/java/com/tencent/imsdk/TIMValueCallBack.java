/* Stand-in for the Tencent IM SDK's v1 API: the answer to an action that yields a value. */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
