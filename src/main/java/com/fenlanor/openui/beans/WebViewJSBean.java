/*
 * Pairs a callback name string with a payload of any type T. The same wrapper can therefore carry
 * differently typed data, and nothing here inspects either value.
 */
package com.fenlanor.openui.beans;

public class WebViewJSBean<T> {
    public String callback;
    public T data;

    public String getCallback() {
        return callback;
    }

    public T getData() {
        return data;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setData(T data) {
        this.data = data;
    }
}
