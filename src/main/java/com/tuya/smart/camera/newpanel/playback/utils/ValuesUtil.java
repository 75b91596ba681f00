/*
 * Turns loosely typed start-map values into an int or a boolean. When a value is missing or of
 * another type, the caller's default comes back instead.
 */
package com.tuya.smart.camera.newpanel.playback.utils;

/**
 * Reads a value of the panel's start map, which may come as a number, a boolean or text; anything
 * else keeps the default.
 */
public class ValuesUtil {

    public static int getValue(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Parsing as a double lets decimal text through, and the cast then cuts toward
                // zero, so "3.7" gives 3 and "-2.5" gives -2. Text that is not a number gives the
                // default.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getValue(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Text other than "true" in any letter case gives false rather than the default, so
            // "yes" reads as false.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }
}
