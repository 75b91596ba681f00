// Stand-in for the smart-home cloud SDK (not served): what a lightning pairing run reports.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaDevActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);
}
