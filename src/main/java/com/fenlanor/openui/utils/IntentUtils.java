/*
 * Starts system settings screens for this package. The app details page opens through
 * startActivityForResult so the caller can check permissions again on return, while the
 * notification page is a plain start. openPermissionSetting and openPermissionSettings both lead
 * to the same page as openAppSettings.
 */
package com.fenlanor.openui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's settings pages of this app. The request code comes back in
 * onActivityResult when the user returns.
 */
public class IntentUtils {

    /** The app's settings page, where its permissions are switched on. */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme carrying the app's own package name picks which app's details page
        // opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPermissionSetting(Activity activity, int requestCode) {
        openAppSettings(activity, requestCode);
    }

    public static void openPermissionSettings(Activity activity, int requestCode) {
        openAppSettings(activity, requestCode);
    }

    /** The app's notification settings page. */
    public static void openNotificationSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE tells the notification settings screen which app to show.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
