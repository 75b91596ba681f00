// Stand-in for the camera kit's device control (not served): where a pan-tilt camera turns.
package com.tuya.smart.camera.devicecontrol.mode;

public enum PTZDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
