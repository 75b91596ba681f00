/*
 * Writes each info-page action to the info log through one shared instance; callers pass the
 * action number and any detail.
 */
package com.tuya.device.base.info.util;

import com.tuya.smart.android.common.utils.L;

/**
 * Logs what the user does on the info page (numbered actions: 5 position, 6 rename, 7 picture from
 * the album, 8 icon chooser).
 */
public class PanelLogRecorder {

    private static final String TAG = "PanelLogRecorder";
    private static final PanelLogRecorder INSTANCE = new PanelLogRecorder();

    public static PanelLogRecorder getInstance() {
        return INSTANCE;
    }

    public void handleLog(int action, Object data) {
        // A null detail logs only the number, e.g. action 6 with "Lamp" logs "action 6 Lamp".
        L.i(TAG, "action " + action + (data == null ? "" : " " + data));
    }
}
