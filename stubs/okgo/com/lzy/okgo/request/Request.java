// Stand-in for OkGo's request builder (com.lzy.okgo.request): url, headers, tag and params;
// execute sends it through OkGo's OkHttpClient, retrying transport failures OkGo.getRetryCount()
// times, and hands the result to the callback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** A null map adds nothing; null values are left out. */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    urlParams.put(e.getKey(), e.getValue());
                }
            }
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest(okhttp3.Request.Builder builder, HttpUrl httpUrl);

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            HttpUrl httpUrl = HttpUrl.get(url);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            request = buildRequest(builder, httpUrl);
        } catch (final Exception e) {
            deliverError(callback, e, null);
            return;
        }
        send(okGo, request, callback, okGo.getRetryCount());
    }

    private void send(final OkGo okGo, final okhttp3.Request request, final AbsCallback<T> callback, final int retriesLeft) {
        Call call = okGo.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Retries after any transport failure that is not a cancel, whereas OkGo retries
                // only after a socket timeout.
                if (!call.isCanceled() && retriesLeft > 0) {
                    send(okGo, request, callback, retriesLeft - 1);
                } else {
                    deliverError(callback, e, null);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Every status outside 200 to 299 becomes an error here, whereas OkGo fails
                    // only 404 and 5xx and passes other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + response.code() + " " + response.message()), response);
                        return;
                    }
                    final T body = callback == null ? null : callback.convertResponse(response);
                    final okhttp3.Response raw = response;
                    okGo.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(com.lzy.okgo.model.Response.success(body, raw));
                            }
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, t, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final AbsCallback<T> callback, final Throwable t, final okhttp3.Response raw) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(com.lzy.okgo.model.Response.<T>error(t, raw));
                }
            }
        });
    }
}
