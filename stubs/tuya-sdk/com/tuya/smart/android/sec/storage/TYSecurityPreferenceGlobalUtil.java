// Part of the stand-in for the smart-home cloud SDK's protected settings store (not served): kept
// in the app's private shared preferences file "tuya_secure_prefs" (private to the app, as on the
// device).
package com.tuya.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;

public class TYSecurityPreferenceGlobalUtil {
    private static final String FILE = "tuya_secure_prefs";

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
