// Stand-in for the smart-home SDK's event (not served): the app went to the foreground or the
// background (posted on TuyaSmartSdk's event bus).
package com.tuya.smart.android.device.event;

public class ForeGroundStatusModel {
    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
