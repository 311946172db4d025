/* Stand-in for OkGo 3.x (com.lzy.okgo, not served): only the members this app calls, sending real HTTP on okhttp 3.12. */
package com.lzy.okgo.model;

/** The outcome handed to onSuccess (body set) or onError (exception set). */
public final class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
