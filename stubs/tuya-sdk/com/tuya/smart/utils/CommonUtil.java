// Stand-in for the smart-home SDK's common UI utilities (not served).
package com.tuya.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

public class CommonUtil {

    /** whether the system shows time in 12-hour form */
    public static boolean isTimeMode12Hour(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    /**
     * Colours the status bar; with drawUnder the content is laid out under it too, and with
     * lightBar its icons are dark (for a light colour).
     */
    public static void initSystemBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, false, false);
    }

    public static void initSystemBarColor(Activity activity, int color, boolean drawUnder, boolean lightBar) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (drawUnder) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** a time part in two digits: 5 gives "05" */
    public static String formatTimer(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** hides the soft keyboard from the screen's focused view (or its window) */
    public static void hideIMM(Activity activity) {
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
