// Stand-in for the camera kit's device control (not served): how a doorbell answers the visitor.
package com.tuya.smart.camera.devicecontrol.mode;

public enum DoorBellFeedbackMode {
    ACCEPT,
    REFUSE,
    HANG_UP
}
