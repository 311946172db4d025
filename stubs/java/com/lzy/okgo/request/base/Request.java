/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): only the members this app calls, sending real HTTP on okhttp 3.12. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/** One HTTP call being built: url, tag and params; execute() sends it on okhttp's async dispatcher. */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    private int retryCount = OkGo.getInstance().getRetryCount();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * onStart on the main thread, then the request is sent; convertResponse runs on okhttp's thread; then
     * onSuccess or onError, and onFinish, on the main thread. A call failing with an IOException is sent again
     * up to the retry count.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generateRequest();
            } catch (Throwable e) {
                deliverError(main, callback, e);
                return;
            }
            OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                private int retried;

                @Override
                public void onFailure(Call call, IOException e) {
                    if (retried < retryCount) {
                        retried++;
                        call.clone().enqueue(this);
                    } else {
                        deliverError(main, callback, e);
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try {
                        if (!response.isSuccessful()) throw new HttpException(response);
                        final T body = callback.convertResponse(response);
                        main.post(() -> {
                            callback.onSuccess(Response.success(body));
                            callback.onFinish();
                        });
                    } catch (Throwable e) {
                        deliverError(main, callback, e);
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }

    private void deliverError(Handler main, final AbsCallback<T> callback, final Throwable e) {
        main.post(() -> {
            callback.onError(Response.<T>error(e));
            callback.onFinish();
        });
    }
}
