// Stand-in for the smart-home SDK's key-value store (not served; the real one is MMKV, a native
// store): the app's private shared preferences file "tuya_mmkv".
package com.tuya.smart.android.base.mmkv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;

public class GlobalMMKVManager {

    private static final GlobalMMKVManager INSTANCE = new GlobalMMKVManager();

    public static GlobalMMKVManager getMMKVManager() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("tuya_mmkv", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
