/*
 * One static flag shared by every caller: setDebug flips it, and e and d write to logcat only
 * while it is true. The one-argument forms log under the ZghlMClient tag.
 */
package com.fenlanor.mclient.client.utils;

import android.util.Log;

/**
 * Logcat output that is written only while debug is on (ZghlMClient.setDebug).
 */
public class LogUtil {
    private static final String TAG = "ZghlMClient";
    /**
     * False until setDebug(true) is called, so nothing is logged by default.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null", so Log never receives null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
