// Stand-in for OkGo's body-carrying requests (com.lzy.okgo.request): params go as a form body,
// or as multipart when a file is added.
package com.lzy.okgo.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    public BodyRequest(String url) {
        super(url);
    }

    protected abstract String method();

    @Override
    protected okhttp3.Request buildRequest(okhttp3.Request.Builder builder, HttpUrl httpUrl) {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                // Every file part is sent as application/octet-stream in this stub, whereas OkGo
                // guesses each file's content type from its file name.
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multipart.build();
        }
        return builder.url(httpUrl).method(method(), body).build();
    }
}
