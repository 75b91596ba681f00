// Stand-in for the smart-home cloud SDK (not served): what a pairing run reports. Steps are
// "device_find" (data: the device's uuid) and "device_bind_success" (data: the DeviceBean).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);

    void onStep(String step, Object data);
}
