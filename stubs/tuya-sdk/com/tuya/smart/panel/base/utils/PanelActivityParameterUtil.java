// Stand-in for the smart-home SDK's panel base library (not served): reads what a device panel
// activity was opened with (its device id, the "devId" extra).
package com.tuya.smart.panel.base.utils;

import android.app.Activity;

public class PanelActivityParameterUtil {

    /** the panel's device id, or null */
    public static String getPanelDeviceID(Activity activity) {
        return activity == null ? null : activity.getIntent().getStringExtra("devId");
    }
}
