/*
 * Reports whether the app for the QQ channel is installed by asking the package manager for its
 * package info. A missing package throws NameNotFoundException, which is turned into false.
 */
package com.tuya.share.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the apps the share channels hand over to.
 */
class Utils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
