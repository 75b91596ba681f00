// Part of the stand-in for the smart-home cloud SDK's protected settings store (not served): one
// named store, kept in the app's private shared preferences file of that name.
package com.tuya.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TYSecuritySharePreference {
    private final SharedPreferences prefs;

    public TYSecuritySharePreference(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
