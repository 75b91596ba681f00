// Stand-in for the smart-home SDK's time utilities (not served).
package com.tuya.smart.base.utils;

import android.text.format.DateFormat;

import com.tuya.smart.api.MicroContext;

public class TYTimeUtils {

    /** whether the phone shows time in 12-hour form */
    public static boolean isTimeMode12Hour() {
        return !DateFormat.is24HourFormat(MicroContext.getApplication());
    }
}
