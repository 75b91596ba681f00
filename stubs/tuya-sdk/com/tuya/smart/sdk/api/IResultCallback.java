// Stand-in for the smart-home cloud SDK's result callback (not served).
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
