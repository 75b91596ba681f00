/*
 * Receives the assembled result, on the main thread when HomeCacheModel sends it, or an error.
 */
package com.tuya.sdk.home.presenter;

/**
 * The answer to loading a home from its parts.
 */
public interface TuyaGetHomeListComposeCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String error);
}
