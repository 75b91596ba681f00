// Stand-in for the smart-home SDK's logger (not served): hands on to android.util.Log.
package com.tuya.tyutils.logger;

import android.util.Log;

public class TYLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
