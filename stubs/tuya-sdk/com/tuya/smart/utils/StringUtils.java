// Stand-in for the smart-home SDK's string utility (not served): formats a string resource, and
// tells blank text.
package com.tuya.smart.utils;

import android.content.Context;

public class StringUtils {

    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
