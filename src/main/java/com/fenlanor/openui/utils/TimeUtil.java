/*
 * Formats epoch milliseconds as a local date and time to the minute, in the device's default
 * locale and time zone, with a new formatter on each call.
 */
package com.fenlanor.openui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text.
 */
public class TimeUtil {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
