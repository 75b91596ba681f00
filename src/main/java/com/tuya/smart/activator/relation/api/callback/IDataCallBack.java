/*
 * Asynchronous result or failure; onError takes the code before the message.
 */
package com.tuya.smart.activator.relation.api.callback;

/**
 * One answer of the relation (home) layer: the result, or an error code and message.
 */
public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
