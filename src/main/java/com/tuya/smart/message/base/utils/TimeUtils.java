/*
 * Both helpers build a fresh SimpleDateFormat on every call in the default locale and time zone,
 * so no formatter is shared between threads.
 */
package com.tuya.smart.message.base.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the message lists.
 */
public class TimeUtils {

    /**
     * The time (seconds since the epoch) in the pattern, e.g. "dd" or "MM".
     */
    public static String format(long timeSeconds, String pattern) {
        // Seconds are scaled to milliseconds: 86400 becomes 86,400,000, and "dd" then gives "02"
        // in a UTC zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeSeconds * 1000L));
    }

    /**
     * The time (milliseconds) as date and time of day in the device's 12/24-hour setting.
     */
    public static String format(Context context, long timeMillis) {
        // For example, 13:05 prints as 13:05 in 24-hour mode, and otherwise as 01:05 followed by
        // the locale's PM marker.
        String pattern = DateFormat.is24HourFormat(context) ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
