/*
 * Asks the system Wi-Fi and connectivity services about the phone's network state. Both use the
 * application context, so any context can be passed.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Whether the phone's Wi-Fi is off, and whether it is connected to a network.
 */
public class NetUtil {

    public static boolean isWifiDisabled(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When there is no Wi-Fi service at all, Wi-Fi counts as disabled.
        return wifi == null || !wifi.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when the active network is connected and of Wi-Fi type. Being online through
        // mobile data alone gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
