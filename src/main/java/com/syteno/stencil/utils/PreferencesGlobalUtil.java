/*
 * Reads and writes app-wide settings in one private shared-preferences file. The file is opened
 * again on every call from the application that MicroContext holds, so nothing is cached here, and
 * every setter saves right after its single change.
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;

/**
 * Settings kept for the whole app (not per user).
 */
public class PreferencesGlobalUtil {

    /**
     * This needs the application to exist already. The platform gives back the same
     * SharedPreferences instance for the same file name, so repeated calls stay cheap.
     */
    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("preferences_global", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false here; getInt gives 0 and getString gives null in the same
        // case.
        return prefs().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void set(String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
