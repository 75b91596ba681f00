// Stand-in for the smart-home cloud SDK's lighting extension (not served): the answer to one
// lighting-scene request, on the main thread.
package com.tuya.light.android.callback;

public interface ITuyaLightResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String message);
}
