// Stand-in for the smart-home cloud SDK (not served): what pairing one Bluetooth device reports;
// on failure, handle is a ConfigErrorBean when the cloud refused the device.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IBleActivatorListener {
    void onSuccess(DeviceBean deviceBean);

    void onFailure(int code, String msg, Object handle);
}
