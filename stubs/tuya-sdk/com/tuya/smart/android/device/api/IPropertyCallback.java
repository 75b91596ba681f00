// Stand-in for the smart-home cloud SDK (not served): a device's saved properties.
package com.tuya.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
