// Stand-in for the smart-home cloud SDK (not served): a device's Wi-Fi signal strength.
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
