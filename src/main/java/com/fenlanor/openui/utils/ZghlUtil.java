/*
 * Static helpers that work through the application context from ZgUIApplication. One opens the
 * dialer, one asks the package manager whether a platform's package is installed, and one compares
 * the current network state with Wi-Fi.
 */
package com.fenlanor.openui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlanor.mclient.client.utils.NetworkState;
import com.fenlanor.openui.ZgUIApplication;

/**
 * Calling a number, and whether other apps or Wi-Fi are there.
 */
public class ZghlUtil {

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void callPhone(String phone) {
        // A null or empty number is ignored silently, without opening anything.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZgUIApplication.getAppContext().startActivity(intent);
    }

    /** Whether the app of the platform (e.g. WeChat) is installed on this phone. */
    public static boolean isInstalled(Platform platform) {
        if (platform == null || TextUtils.isEmpty(platform.getPackageName())) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which is
            // the only path to false for a named package.
            ZgUIApplication.getAppContext().getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPlatformInstalled(Platform platform) {
        return isInstalled(platform);
    }

    /** Whether the phone is on Wi-Fi now. */
    public static boolean isWifi() {
        return com.fenlanor.mclient.client.utils.ZghlUtil.getNetworkState() == NetworkState.WIFI;
    }
}
