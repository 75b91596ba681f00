/*
 * Keeps one private preferences file behind static helpers that pick the typed getter or setter
 * from the runtime type of the value or default. init must set the shared handle first; until then
 * get returns the default and every write, removal or listener call does nothing. read and write
 * hold the type dispatch, so they also work on any other preferences instance.
 */
package com.fenlanor.mclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's own preferences file (keys in others/SPsConstants). init(Context) must run first
 * (UtilsLib.init does it).
 */
public class SpUtil {
    public static final String FILE_NAME = "zghl_mclient";
    /**
     * Null until init runs; every public method checks it before use.
     */
    private static SharedPreferences sp;
    /**
     * SharedPreferences keeps listeners only weakly, so they are held here too.
     */
    private static final Map<String, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    public static void init(Context context) {
        // Uses the application context, so the static field does not hold on to the context that
        // was passed in.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default's type picks the getter; a default of null or of another type reads a String.
     */
    public static Object get(String key, Object defaultObject) {
        return sp == null ? defaultObject : read(sp, key, defaultObject);
    }

    /** Reads the key from these preferences as get does. */
    public static Object read(SharedPreferences prefs, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        }
        // Example: a default of 3.0 is a Double, matching no branch above, so this calls
        // getString(key, "3.0") and returns a String.
        return prefs.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void put(String key, Object value) {
        if (sp != null) {
            write(sp, key, value);
        }
    }

    /** Stores the value in these preferences under its own type; null removes the key. */
    public static void write(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Checked after the typed branches because null matches none of them; a null value
            // deletes the key instead of storing anything.
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply commits in the background, but later reads through the same preferences see the
        // new value at once.
        editor.apply();
    }

    public static void putString(String key, String value) {
        // Goes through put, so a null value removes the key.
        put(key, value);
    }

    public static void remove(String key) {
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    public static void clear() {
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }

    public static void registerChangeListener(String key, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (sp == null) {
            return;
        }
        // The key names only the slot in the map; the listener still hears changes to every key. A
        // second listener for the same key replaces the first and unregisters it.
        SharedPreferences.OnSharedPreferenceChangeListener old = listeners.put(key, listener);
        if (old != null) {
            sp.unregisterOnSharedPreferenceChangeListener(old);
        }
        sp.registerOnSharedPreferenceChangeListener(listener);
    }
}
