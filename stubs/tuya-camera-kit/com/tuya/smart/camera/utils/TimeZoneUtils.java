// Stand-in for the camera kit's time zone helper (not served): a camera's time zone (the
// device's, else the phone's).
package com.tuya.smart.camera.utils;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtils {
    public static TimeZone getTimeZone(Context context, String devId) {
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String id = device == null ? null : device.getTimezoneId();
        return id == null || id.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    /** "MM-dd HH:mm:ss" (or with AM/PM) of ms, in the camera's time zone */
    public static String timeMDHMSFormat(long millis, boolean is24Hours, Context context, String devId) {
        SimpleDateFormat format = new SimpleDateFormat(is24Hours ? "MM-dd HH:mm:ss" : "MM-dd hh:mm:ss a", Locale.US);
        format.setTimeZone(getTimeZone(context, devId));
        return format.format(new Date(millis));
    }
}
