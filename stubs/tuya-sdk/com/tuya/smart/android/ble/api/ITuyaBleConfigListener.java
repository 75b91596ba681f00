// Stand-in for the smart-home cloud SDK (not served): what pairing a Bluetooth-assisted device
// reports; on failure, handle is a ConfigErrorBean when the cloud refused the device.
package com.tuya.smart.android.ble.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaBleConfigListener {
    void onSuccess(DeviceBean deviceBean);

    void onFail(String code, String msg, Object handle);
}
