// Stand-in for the camera kit's date helper (not served).
package com.tuya.smart.camera.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static String parseDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** the pattern of the days a playback panel shows ("yyyy-MM-dd") */
    public static String getDatePattern() {
        return "yyyy-MM-dd";
    }

    /** ms of the date in the time zone; 0 when it does not parse */
    public static long dateToStemp(String date, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (zone != null) {
            format.setTimeZone(zone);
        }
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean is24hoursModel(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
