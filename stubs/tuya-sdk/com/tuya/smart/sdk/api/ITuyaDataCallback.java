// Part of the stand-in for the smart-home cloud SDK (not served): answer of a data request.
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
