/*
 * Answer of a guide-data request; onError takes the message before the code.
 */
package com.tuya.smart.activator.guide.api.callback;

/**
 * One answer of the pairing guide data: the result, or an error.
 */
public interface IResultResponse<T> {
    void onSuccess(T result);

    void onError(String errorMsg, String errorCode);
}
