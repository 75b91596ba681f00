/*
 * Reads "H:mm" text into an hour and a minute, then either reformats it in 12-hour form or flags a
 * period that crosses midnight. Text that can't be parsed falls back to the input itself or to an
 * empty string.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.Context;

import com.tuya.smart.uispecs.R;

/**
 * Time-of-day text helpers for "HH:mm" strings.
 */
public class TimeTransferUtils {

    /**
     * "HH:mm" in 12-hour form, e.g. "13:05" gives "01:05 PM"; other text is returned as it is.
     */
    public static String twentyfourTo12(String time) {
        int[] hm = parse(time);
        if (hm == null) {
            return time;
        }
        // Hour 0 becomes 12 AM and hour 12 becomes 12 PM.
        int hour = hm[0] % 12 == 0 ? 12 : hm[0] % 12;
        return String.format(java.util.Locale.US, "%02d:%02d %s", hour, hm[1], hm[0] < 12 ? "AM" : "PM");
    }

    /**
     * The "next day" mark when the period ends at or before its start, else "".
     */
    public static String judgeDay(Context context, String start, String end) {
        int[] s = parse(start);
        int[] e = parse(end);
        if (s == null || e == null) {
            return "";
        }
        // Compares minutes since midnight: 22:00 to 06:00 is 1320 against 360, so it gets the
        // mark, and equal times get it too.
        return e[0] * 60 + e[1] <= s[0] * 60 + s[1] ? context.getString(R.string.uispecs_next_day) : "";
    }

    private static int[] parse(String time) {
        if (time == null) {
            return null;
        }
        // Only the first two fields count, so "08:30:00" reads as 8 and 30.
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
