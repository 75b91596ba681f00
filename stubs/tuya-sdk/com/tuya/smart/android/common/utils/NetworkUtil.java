// Part of the stand-in for the smart-home SDK's common helpers (not served): the kind of network
// the phone is on: "wifi", "gprs" (mobile data), or "none".
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /** whether the phone is connected to a network */
    public static boolean isNetworkAvailable(Context context) {
        return !"none".equals(getNetConnType(context));
    }

    public static boolean networkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static String getNetConnType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "gprs";
        }
        return "none";
    }
}
