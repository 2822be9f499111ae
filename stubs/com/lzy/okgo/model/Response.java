/* Stand-in for OkGo 3's Response (com.lzy.okgo), which is not served: only the members this app calls. */
package com.lzy.okgo.model;

/** Outcome of one request: the body (null when no reply came), the HTTP code (-1 then) and the failure, if any. */
public class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
