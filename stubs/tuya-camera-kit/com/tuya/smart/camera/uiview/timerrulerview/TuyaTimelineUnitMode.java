// Stand-in for the camera kit's time bar (not served): how much time the time bar's width shows.
package com.tuya.smart.camera.uiview.timerrulerview;

public enum TuyaTimelineUnitMode {
    Mode_60(60), Mode_600(600), Mode_3600(3600), Mode_86400(86400);

    /** seconds across the bar */
    public final int seconds;

    TuyaTimelineUnitMode(int seconds) {
        this.seconds = seconds;
    }
}
