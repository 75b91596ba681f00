// Stand-in for OkGo's reply holder (com.lzy.okgo.model.Response): the body or the failure.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private Throwable exception;
    private int code = -1;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = raw;
        response.code = raw == null ? -1 : raw.code();
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = raw;
        response.code = raw == null ? -1 : raw.code();
        return response;
    }

    public T body() {
        return body;
    }

    /** HTTP status, or -1 when no reply came. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", body=" + body + ", exception=" + exception + "}";
    }
}
