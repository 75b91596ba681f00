// Stand-in for the smart-home cloud SDK (not served): told how a device's firmware upgrade goes.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaDeviceUpgradeStatusCallback {
    void onDeviceUpgradeStatus(String devId, int status);
}
