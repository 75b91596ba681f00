// Stand-in for the camera SDK's settings store (not served): one named private preferences file.
package com.tuya.smart.camera.utils.chaos;

import android.content.Context;
import android.content.SharedPreferences;

public class SDKSharePreferencesUtil {
    private final SharedPreferences prefs;

    public SDKSharePreferencesUtil(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putStringValue(String key, String value) {
        put(key, value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
