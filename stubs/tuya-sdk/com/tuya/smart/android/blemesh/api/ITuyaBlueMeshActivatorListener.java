// Stand-in for the smart-home cloud SDK (not served): what a mesh pairing run reports, per device
// (by MAC or mesh node id), then onFinish once when the run ends: its last device paired, or its time run out.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaBlueMeshActivatorListener {
    void onSuccess(String mac, DeviceBean deviceBean);

    void onError(String mac, String errorCode, String errorMsg);

    void onFinish();
}
