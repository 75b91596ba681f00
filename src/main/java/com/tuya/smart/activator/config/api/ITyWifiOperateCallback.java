/*
 * onError passes the failure as a string code and a message.
 */
package com.tuya.smart.activator.config.api;

/**
 * Result of changing the Wi-Fi network a paired device uses.
 */
public interface ITyWifiOperateCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
