// Part of the stand-in for the smart-home SDK's utilities (not served): device and store helpers.
package com.tuya.smart.android.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

public class TyCommonUtil {

    /** Opens the app's page in an app store; false when no store is installed. */
    public static boolean goToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getLang(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
