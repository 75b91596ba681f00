// Stand-in for the camera kit's device control (not served): the focus a camera adjusts.
package com.tuya.smart.camera.devicecontrol.mode;

public enum CameraFocus {
    NEAR,
    FAR
}
