/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): only the members this app calls, sending real HTTP on okhttp 3.12. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callbacks of one call. onStart, onSuccess / onError and onFinish run on the main thread; convertResponse runs on
 * okhttp's thread and turns the raw response into the body (what it throws reaches onError).
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
