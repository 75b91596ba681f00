// Stand-in for the camera kit's status bar helper (not served).
package com.tuya.smart.camera.base.utils;

import android.app.Activity;

public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
