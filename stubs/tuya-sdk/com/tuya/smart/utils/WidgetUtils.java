// Stand-in for the smart-home SDK's widget utility (not served): the screen's width in pixels.
package com.tuya.smart.utils;

import android.app.Activity;

public class WidgetUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
