// Stand-in for OkGo's PutRequest (com.lzy.okgo.request): an HTTP PUT with a form body.
package com.lzy.okgo.request;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
