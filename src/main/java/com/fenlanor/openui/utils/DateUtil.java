/*
 * Parses date text with the caller's pattern in the device's default locale and time zone, and
 * returns whole seconds since the epoch as a string. A null or unreadable date gives "0".
 */
package com.fenlanor.openui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates given as text.
 */
public class DateUtil {

    /** The date text, read with the pattern, as unix seconds (at the start of that moment); "0" if it cannot be read. */
    public static String toUnixSeconds(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }
}
