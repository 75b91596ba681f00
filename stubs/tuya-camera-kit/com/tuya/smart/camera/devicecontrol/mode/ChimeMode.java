// Stand-in for the camera kit's device control (not served): the kind of chime a doorbell rings.
package com.tuya.smart.camera.devicecontrol.mode;

public enum ChimeMode {
    MECHIANEL,
    DIGITAL,
    WITHOUT
}
