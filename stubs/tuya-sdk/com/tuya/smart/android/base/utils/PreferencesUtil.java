// Stand-in for the smart-home cloud SDK's preference helper (not served): values kept in the
// app's shared preferences file "tuya_prefs" (the application is MicroContext's). A global key
// asked for the first time is made (32 random hexadecimal digits) and kept, so the same key comes
// back on every later call.
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;

import java.security.SecureRandom;

public class PreferencesUtil {

    public static final String FILE = "tuya_prefs";
    private static final String GLOBAL = "global_";

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static synchronized String getGlobalPrefrencesKey(String key) {
        String value = prefs().getString(GLOBAL + key, null);
        if (value == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            value = sb.toString();
            prefs().edit().putString(GLOBAL + key, value).commit();
        }
        return value;
    }
}
