// Part of the stand-in for the smart-home cloud SDK's key-value store (not served): values kept in
// the same shared preferences file as PreferencesUtil.
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.MicroContext;

public class StorageHelper {

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(PreferencesUtil.FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public static int getIntValue(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(String key) {
        return prefs().getString(key, null);
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
