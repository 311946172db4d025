/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): only the members this app calls, sending real HTTP on okhttp 3.12. */
package com.lzy.okgo.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;

/** The app sets Level.NONE (nothing is logged), the only level it uses. */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE }

    private final String tag;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // Neither level is read, so nothing is ever logged; OkGo's own interceptor logs each call
        // at levels other than NONE.
        return chain.proceed(chain.request());
    }
}
