/*
 * Receives either the parsed result of one cloud call or the cloud's error code and message.
 */
package com.tuya.sdk.home.presenter;

/**
 * The answer to one part of loading a home.
 */
public interface TuyaGetHomeListCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String error);
}
