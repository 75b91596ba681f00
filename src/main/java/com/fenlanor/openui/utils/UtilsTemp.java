/*
 * Turns backend time text into local date strings. Every formatter goes through one private format
 * that accepts digits only: 13 or more digits are read as milliseconds, fewer as seconds, and any
 * other text is returned trimmed. The class also gives the current time as seconds text and
 * rewrites a dotted lock version as a JSON object.
 */
package com.fenlanor.openui.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the backend sends them (unix seconds, as text) shown as dates, and the current time in
 * the same form.
 */
public class UtilsTemp {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    /** A unix time in seconds (or milliseconds, 13 digits or more) as text; text that is no number is shown as it is. */
    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String trimmed = time.trim();
        // A sign or a decimal point fails this check, so "-5" or "1.5" is returned as written and
        // not as a date.
        if (!trimmed.matches("\\d+")) {
            return trimmed;
        }
        long value = Long.parseLong(trimmed);
        // For example, "1700000000" (10 digits) is multiplied by 1000, while "1700000000000" (13
        // digits) is used as it is.
        long millis = trimmed.length() >= 13 ? value : value * 1000L;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(String time) {
        return format(time, DATE);
    }

    public static String formatDateTime(String time) {
        return format(time, DATE_TIME);
    }

    public static String formatTime(String time) {
        return format(time, DATE_TIME);
    }

    public static String formatTimestamp(String time) {
        return format(time, DATE_TIME);
    }

    public static String formatEndTime(String time) {
        return format(time, DATE_TIME);
    }

    /** A unix time in seconds as "yyyy-MM-dd HH:mm:ss". */
    public static String secondsToDateTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /** The day of a unix time in seconds, "yyyy-MM-dd". */
    public static String getDateString(long seconds) {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** The time of day of a time in milliseconds, "HH:mm". */
    public static String getTimeString(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Now, in unix seconds as text. */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds, so 1999 ms past a second still counts as that
        // second.
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public static String getCurrentTimestamp() {
        return getCurrentTime();
    }

    public static String getCurrentTimeSeconds() {
        return getCurrentTime();
    }

    /**
     * The lock's version as the lock service reads it: a JSON object of protocolType,
     * protocolVersion, scene, groupId and orgId. A version stored as numbers in a row
     * ("5.3.2.1.1") is turned into that object; a JSON version is kept as it is.
     */
    public static String convertLockVersion(String version) {
        if (TextUtils.isEmpty(version) || version.trim().startsWith("{")) {
            return version;
        }
        // Any run of non-digits separates the parts, so "5.3.2.1.1" and "5-3-2-1-1" split the same
        // way.
        String[] parts = version.trim().split("\\D+");
        String[] keys = {"protocolType", "protocolVersion", "scene", "groupId", "orgId"};
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keys.length; i++) {
            // Missing parts become 0, so "5.3" gives
            // {"protocolType":5,"protocolVersion":3,"scene":0,"groupId":0,"orgId":0}. A leading
            // separator yields an empty first part, which also becomes 0 and moves every later
            // number one key along.
            String value = i < parts.length && !parts[i].isEmpty() ? parts[i] : "0";
            // parseInt drops leading zeros, so "05" is written as 5 and the JSON numbers stay
            // valid.
            json.append(i == 0 ? "" : ",").append('"').append(keys[i]).append("\":").append(Integer.parseInt(value));
        }
        return json.append('}').toString();
    }
}
