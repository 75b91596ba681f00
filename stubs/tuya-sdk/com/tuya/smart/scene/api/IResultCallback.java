// Stand-in for the smart-home cloud SDK's scene library (not served): the callback its scene
// services answer through.
package com.tuya.smart.scene.api;

public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
