/*
 * Keeps one language tag in private preferences and compares it on each call.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Tells whether the app's language differs from the one seen at the last check; the language seen
 * is kept in the app's preferences.
 */
public final class LangChangeDetector {

    private static final String PREFS = "homepage_lang";
    private static final String KEY = "last_lang";

    private LangChangeDetector() {
    }

    /**
     * The first check ever counts as no change.
     */
    public static boolean isLanguageChanged(Context context) {
        // Only the first locale of the list counts.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String current = locale.toLanguageTag();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String last = sp.getString(KEY, null);
        // Stored before returning, so each change is reported once: last en-US, current de-DE
        // gives true, and the next call then sees de-DE and gives false.
        sp.edit().putString(KEY, current).apply();
        return last != null && !last.equals(current);
    }
}
