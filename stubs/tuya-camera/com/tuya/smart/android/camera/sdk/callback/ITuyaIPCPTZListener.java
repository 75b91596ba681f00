// Stand-in for the camera SDK (not served): told when a pan-tilt data point of the camera changed.
package com.tuya.smart.android.camera.sdk.callback;

public interface ITuyaIPCPTZListener {
    void onPTZDeviceDpUpdate(String dpCode);
}
