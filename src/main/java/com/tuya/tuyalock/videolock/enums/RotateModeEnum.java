/*
 * getMode maps NONE to 0 and the 90, 180 and 270 turns to 1, 2 and 3.
 */
package com.tuya.tuyalock.videolock.enums;

/**
 * How a snapshot or recording of the lock's camera is turned (the camera SDK's mode number).
 */
public enum RotateModeEnum {
    NONE(0), ROTATE_90(1), ROTATE_180(2), ROTATE_270(3);

    private final int mode;

    RotateModeEnum(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
