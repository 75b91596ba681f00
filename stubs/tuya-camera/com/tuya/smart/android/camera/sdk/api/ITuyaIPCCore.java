// Stand-in for the camera SDK's camera core (not served).
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

public interface ITuyaIPCCore {
    ITuyaSmartCameraP2P<Object> createCameraP2P(String devId);

    TuyaIPCSdk.Builder getBuilderInstance();

    /** a battery camera that sleeps and must be woken */
    boolean isLowPowerDevice(String devId);

    /** what the camera does with sound: the stand-in's cameras play and pick it up (two-way talk) */
    default com.tuya.smart.android.camera.sdk.bean.CameraConfigInfo getCameraConfig(String devId) {
        return new com.tuya.smart.android.camera.sdk.bean.CameraConfigInfo(true, true);
    }
}
