/*
 * Static front for SharedPreferences that keeps the application context from init and passes each
 * read or write to SpUtil with the chosen preference file, FILE_NAME by default. init must run
 * before any other method, because every call uses the stored context.
 */
package com.fenlanor.openui.utils;

import android.content.Context;

import com.fenlanor.mclient.utils.SpUtil;

/**
 * The app's settings (SharedPreferences). A value is stored under the type it has and read back under
 * the type of the default given, so callers cast the result to that type.
 */
public class ZGSpUtil {
    private static final String FILE_NAME = "zg_sp";
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // activity.
        context = ctx.getApplicationContext();
    }

    public static void put(String key, Object value) {
        putToFile(key, value, FILE_NAME);
    }

    public static Object get(String key, Object defaultValue) {
        return getFromFile(key, defaultValue, FILE_NAME);
    }

    public static void putToFile(String key, Object value, String fileName) {
        SpUtil.write(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), key, value);
    }

    public static Object getFromFile(String key, Object defaultValue, String fileName) {
        return SpUtil.read(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void clear() {
        // Only the default file is cleared; files named through putToFile are left as they are.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
