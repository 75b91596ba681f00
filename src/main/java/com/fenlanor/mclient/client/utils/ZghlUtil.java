/*
 * Device, app and network helpers built on the context held by UtilsLib, so UtilsLib.init must run
 * before any method that reads it. The network checks read ConnectivityManager and need
 * ACCESS_NETWORK_STATE. networkAvailable combines getNetworkState with getNetworkConnectStatus.
 * The string helpers at the end treat null as length zero.
 */
package com.fenlanor.mclient.client.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresPermission;

public class ZghlUtil {
    /**
     * Public and mutable. An empty value makes getPackage fall back to the context's real package
     * name.
     */
    public static String PACKAGETAG = "";

    /**
     * Returns true for null, for empty text and for text that is only whitespace, such as "  ".
     */
    public static boolean isSpace(String s) {
        return (s == null || s.trim().length() == 0);
    }

    public static void setPackage(String tag) {
        PACKAGETAG = tag;
    }

    public static String getPackage() {
        if (TextUtils.isEmpty(PACKAGETAG)) {
            return UtilsLib.getInstance().getPackageName();
        }

        return PACKAGETAG;
    }

    /**
     * NO_WRAP matches input with no line breaks; Android's Base64.decode throws
     * IllegalArgumentException on bad input.
     */
    public static byte[] base64Decode(final String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }


    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The pattern removes every whitespace run, so "Pixel 7 Pro" becomes "Pixel7Pro"; a
            // null model gives "".
            return model.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    /**
     * Resolves the label resource id of this app. If the label is not a resource, the id is 0, the
     * lookup throws, and null is returned.
     */
    public static String getAppName() {
        try {
            PackageManager packageManager = UtilsLib.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    UtilsLib.getInstance().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return UtilsLib.getInstance().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the package name is blank or the package cannot be found.
     */
    public static String getAppVersionName() {
        String packageName = UtilsLib.getInstance().getPackageName();
        if (isSpace(packageName)) return null;
        try {
            PackageInfo pi = UtilsLib.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses -1 as the "unknown" result for a blank package name, a missing package or a null
     * PackageInfo.
     */
    public static int getAppVersionCode() {
        String packageName = UtilsLib.getInstance().getPackageName();
        if (isSpace(packageName)) return -1;
        try {
            PackageInfo pi = UtilsLib.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }



    /**
     * 获取网络状态枚举
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkState getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) UtilsLib.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (!info.isAvailable()) {
                    return NetworkState.UNAVAILABLE;
                }
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    return NetworkState.ISP;
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    return NetworkState.WIFI;
                }
            }
        }
        return NetworkState.NONE;
    }

    /**
     * 网络是否可用
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean networkAvailable() {
        NetworkState nt = getNetworkState();
        return (NetworkState.UNAVAILABLE != nt
                && NetworkState.NONE != nt
                && getNetworkConnectStatus());
    }

    /**
     * 网络连接是否正常
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean getNetworkConnectStatus() {
        ConnectivityManager connectivity = (ConnectivityManager) UtilsLib.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    // ===============================String========================
    public static String reverse(final String s) {
        int len = length(s);
        if (len <= 1) {
            return s;
        }
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; i++) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * Treats null as length 0, which lets reverse accept null without a check of its own.
     */
    public static int length(final CharSequence s) {
        return s == null ? 0 : s.length();
    }
}
